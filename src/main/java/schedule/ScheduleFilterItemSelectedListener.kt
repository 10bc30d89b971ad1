/*
 * Filters the authorized-schedules list by the category chosen in the spinner, then refreshes the
 * cancel button state.
 */
package schedule

import android.view.View
import android.widget.AdapterView
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledAuthorizedFragment
import com.eltevik.app.cobranca.rest.model.transfer.Schedule

class ScheduleFilterItemSelectedListener(private val fragment: ScheduledAuthorizedFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Position 0 shows the full mSchedules list. Any other position keeps only schedules whose
        // category equals the spinner's selected item text, so a category with no matches gives an
        // empty list.
        if (position != 0) {
            val filter: ArrayList<Schedule> = ArrayList<Schedule>()
            for (schedule in fragment.mSchedules) {
                if (schedule.category == fragment.binding.categorySpinner.getSelectedItem().toString()) filter.add(schedule)
            }

            fragment.setupSchedules(filter)
        } else {
            fragment.setupSchedules(fragment.mSchedules)
        }

        fragment.updateCancelButton()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
