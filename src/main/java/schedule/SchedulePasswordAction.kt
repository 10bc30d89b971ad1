package schedule

import com.eltevik.app.cobranca.fragments.scheduled.ScheduleDetailFragment
import detail.AuthorizeScheduleTask

class SchedulePasswordAction(val fragment: ScheduleDetailFragment) : Function1<String, Unit> {
    override fun invoke(password: String) {
        val callback = AuthorizeScheduleTask(fragment, password)
        // The entered password travels inside the task handed to requestLocation.
        fragment.requestLocation(callback)
    }
}
