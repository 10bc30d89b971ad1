/*
 * Fills the scheduled-transfers screen from a schedule list response. On success, it rebuilds the
 * fragment's two lists by status and attaches a SchedulePagerAdapter over them to the view pager.
 * It then links the tab layout and gives tabs 0 and 1 custom views with fixed titles. Errors and
 * failures dismiss progress and show an alert.
 */
package schedule

import android.view.View
import android.widget.TextView
import api.ApiCallback
import app.account.model.ErrorBody
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledFragment
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import app.schedules.SchedulePagerAdapter
import transfer.ScheduleListResponse
import app.util.AppUtils
import retrofit2.Call

class ScheduleLoadCallback(private val fragment: ScheduledFragment) : ApiCallback<ScheduleListResponse>() {
    override fun onSuccess(result: ScheduleListResponse) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the response arrives.
        AppUtils.dismissProgress(fragment.requireActivity())
        // Clearing first means each successful load replaces the earlier contents instead of
        // appending to them.
        fragment.schedules.clear()
        fragment.pendingSchedules.clear()

        // 'AGENDADA' goes to schedules, and 'APROVADA' or 'PROGRAMADA' goes to pendingSchedules;
        // any other status is left out of both lists.
        for (schedule: Schedule in result.getSchedules()) {
            if (schedule.status == "AGENDADA") fragment.schedules.add(schedule)
            if (schedule.status == "APROVADA" || schedule.status == "PROGRAMADA") fragment.pendingSchedules.add(
                schedule
            )
        }

        val binding = fragment.binding
        binding.tabLayout.addTab(binding.tabLayout.newTab())
        binding.tabLayout.addTab(binding.tabLayout.newTab())

        binding.viewPager.setAdapter(
            SchedulePagerAdapter(
                fragment.childFragmentManager,
                fragment.schedules,
                fragment.pendingSchedules
            )
        )

        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Custom views are set after setupWithViewPager; the !! assertions throw if tab 0 or 1 is
        // missing or has no custom view.
        binding.tabLayout.getTabAt(0)!!.setCustomView(R.layout.new_custom_tab_layout)
        val pendingTitle =
            binding.tabLayout.getTabAt(0)!!
                .getCustomView()!!
                .findViewById<View>(R.id.title) as TextView
        pendingTitle.text = "Pendentes"

        binding.tabLayout.getTabAt(1)!!.setCustomView(R.layout.new_custom_tab_layout)
        val authorizedTitle =
            binding.tabLayout.getTabAt(1)!!
                .getCustomView()!!
                .findViewById<View>(R.id.title) as TextView
        authorizedTitle.text = "Autorizados"
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<ScheduleListResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }
}
