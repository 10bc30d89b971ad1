package app.zenvimex.listener

import android.view.View
import androidx.navigation.fragment.findNavController
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.financial_plan.ZenviMexDashboardFragment

/**
 * The action is fixed by clickType when the listener is built, so one class serves several views.
 */
class ZenviMexClickListener(
    private val fragment: ZenviMexDashboardFragment,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Type 0 opens the date filter, any other type sets up the months again
        when (clickType) {
            // This action id belongs to the dashboard, so the fragment must be its current
            // destination.
            0 -> fragment.findNavController()
                .navigate(R.id.action_zenviMexDashboardFragment_to_zenviMexDateFilterFragment)
            else -> fragment.setupMonths()
        }
    }
}
