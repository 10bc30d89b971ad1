package schedule

import com.eltevik.app.cobranca.fragments.scheduled.ScheduleDetailFragment
import com.eltevik.app.cobranca.activity.BaseActivity

class SchedulePasswordAction(val fragment: ScheduleDetailFragment) : Function1<String, Unit> {
    override fun invoke(password: String) {
        // With the location, the schedule is approved as ScheduleSelectedListFragment approves a
        // selection: home-account transfers become PROGRAMADA, the others APROVADA.
        val callback = BaseActivity.LocationFoundListener { location ->
            fragment.submitStatusChange(
                null,
                password,
                if (fragment.schedule?.type == "TRANSFERENCIA_CONTA_DOMICILIO") "PROGRAMADA" else "APROVADA",
                location.longitude,
                location.latitude
            )
        }
        // The entered password travels inside the task handed to requestLocation.
        fragment.requestLocation(callback)
    }
}
