/*
 * Keeps the last reported position in snapPosition. It starts at NO_POSITION, so the first snapped
 * item is always reported, and after that a position reaches the listener only when it differs
 * from the last one. A mode other than 1 or 2 never reports. Because snapPosition is public,
 * setting it back to NO_POSITION makes the next check report again, even for the same item.
 */
package scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Reports the item that the SnapHelper centres in a list whenever it changes. Mode 1 reports
 * while the list scrolls, mode 2 only once it comes to rest.
 */
public class MonthScrollHelper extends RecyclerView.OnScrollListener {

    public interface OnMonthSelectedListener {
        void onMonthSelected(int position);
    }

    public final SnapHelper snapHelper;
    public final int mode;
    public final OnMonthSelectedListener listener;
    public int snapPosition = RecyclerView.NO_POSITION;

    public MonthScrollHelper(SnapHelper snapHelper, int mode, OnMonthSelectedListener listener) {
        this.snapHelper = snapHelper;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mode == 1) {
            notifyIfChanged(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (mode == 2 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView);
        }
    }

    /**
     * Returns without touching snapPosition when the list has no layout manager or the snap helper
     * finds no view.
     */
    private void notifyIfChanged(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        if (position != snapPosition) {
            snapPosition = position;
            listener.onMonthSelected(position);
        }
    }
}
