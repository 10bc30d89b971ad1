/*
 * Filters the pending-schedule list by the category spinner's selection. Position 0 restores the
 * full fragment list. Any other position rebuilds the adapter from the schedules whose category
 * exactly equals the spinner's selected item text.
 */
package schedule

import android.view.View
import android.widget.AdapterView
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import com.eltevik.app.cobranca.rest.model.transfer.Schedule

class ScheduleCategoryFilterListener(private val fragment: ScheduledPendingFragment): AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position != 0) {
            val filteredSchedules = mutableListOf<Schedule>()
            fragment.mSchedules.forEach {
                // The comparison uses the selected item's toString, so the spinner entries must
                // match category strings exactly. A category with no matches yields an empty
                // adapter.
                if (it.category == fragment.binding.spnCategory.selectedItem.toString()) filteredSchedules.add(it)
            }
            // A new list is built, so fragment.mSchedules stays complete for later filters.
            ScheduledPendingFragment.setupAdapter(fragment, filteredSchedules)
        } else {
            ScheduledPendingFragment.setupAdapter(fragment, fragment.mSchedules)
        }
    }

    /**
     * Nothing is done here, so the last applied filter stays in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}

}
