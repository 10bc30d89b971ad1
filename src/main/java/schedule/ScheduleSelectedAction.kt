/*
 * Receives the confirmed password and wraps it, with the fragment and the selected-schedules
 * adapter, in a MultiCallback. That MultiCallback becomes the callback of the fragment's location
 * request.
 */
package schedule

import com.eltevik.app.cobranca.fragments.scheduled.ScheduleSelectedListFragment
import app.schedules.ScheduleAdapter
import app.callbacks.MultiCallback

class ScheduleSelectedAction(
    val fragment: ScheduleSelectedListFragment,
    val selection: ScheduleAdapter
) : Function1<String, Unit> {
    override fun invoke(password: String) {
        val callback = MultiCallback(
            fragment,
            selection,
            password
        )
        fragment.requestLocation(callback)
    }
}
