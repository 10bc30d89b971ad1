/*
 * Remembers the last reported position privately. It starts at NO_POSITION, so the first snapped
 * item always reaches the listener, and later repeats of the same position are dropped. A behavior
 * other than the two constants never reports. With NOTIFY_ON_SCROLL the check runs on every scroll
 * callback, so one fling can report several positions in turn, while NOTIFY_ON_SCROLL_STATE_IDLE
 * reports only where the list rests.
 */
package snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells the listener which item the snap helper has settled on, once per change of that position: while the list
 * scrolls (NOTIFY_ON_SCROLL) or when it comes to rest (NOTIFY_ON_SCROLL_STATE_IDLE).
 */
class SnapPageScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Int,
    private val listener: OnPageSelectedListener
) : RecyclerView.OnScrollListener() {

    companion object {
        const val NOTIFY_ON_SCROLL = 1
        const val NOTIFY_ON_SCROLL_STATE_IDLE = 2
    }

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == NOTIFY_ON_SCROLL) {
            notifyIfChanged(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        // Returns without changing snapPosition when there is no layout manager or no snap view to
        // measure.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            listener.onPageSelected(position)
        }
    }
}
