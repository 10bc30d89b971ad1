/*
 * Pages between two fragments, pending at position 0 and authorized at position 1. Both are
 * created once in init, each carrying its schedule list in its arguments under the "schedule" key.
 */
package app.schedules

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.eltevik.app.cobranca.fragments.scheduled.ScheduledAuthorizedFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import com.eltevik.app.cobranca.rest.model.transfer.Schedule

import androidx.fragment.app.FragmentStatePagerAdapter as BaseFragmentPagerAdapter

class SchedulePagerAdapter(
    fm: FragmentManager,
    pendingSchedules: ArrayList<Schedule>,
    authorizedSchedules: ArrayList<Schedule>
) : BaseFragmentPagerAdapter(fm, 1) {

    var pendingFragment: ScheduledPendingFragment
    var authorizedFragment: ScheduledAuthorizedFragment

    init {
        this.pendingFragment = ScheduledPendingFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("schedule", pendingSchedules)
            }
        }
        this.authorizedFragment = ScheduledAuthorizedFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("schedule", authorizedSchedules)
            }
        }
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * Returns the same two instances on every call; any position other than 0 yields the
     * authorized fragment, though getCount limits positions to 0 and 1.
     */
    override fun getItem(position: Int): Fragment {
        if (position == 0) {
            return pendingFragment
        } else {
            return authorizedFragment
        }
    }
}
