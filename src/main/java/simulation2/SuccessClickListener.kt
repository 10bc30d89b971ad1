/*
 * Click handler for the success screen's buttons, choosing what to do by the action code fixed at
 * construction. Each branch ends by finishing the host activity, and the three numbered payment
 * branches hand the fragment's arguments on to the activity they open.
 */
package simulation2

import android.content.Intent
import android.view.View
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity
import com.eltevik.app.cobranca.fragments.simulation.SimulationSuccessFragment

class SuccessClickListener(val fragment: SimulationSuccessFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 closes, 1-3 open the chosen payment screen with the fragment arguments, anything else opens the timeline
        when(action) {
            0 -> {
                fragment.activity?.finish()
            }
            1 -> {
                // The fragment's arguments travel as a nested Bundle under the "bundle" extra, so
                // the target activity must read that extra rather than top-level extras. If
                // arguments is null, the extra is null.
                val bundle = fragment.arguments
                val intent = Intent(fragment.activity, BillManagementActivity::class.java)
                intent.putExtra("bundle", bundle)
                fragment.activity?.startActivity(intent)
                fragment.activity?.finish()
            }
            2 -> {
                val bundle = fragment.arguments
                // This is the same forwarding as action 1 with a different target activity, and
                // action 3 repeats it for the credit card screen.
                val intent = Intent(fragment.activity, InstallmentCreditActivity::class.java)
                intent.putExtra("bundle", bundle)
                fragment.activity?.startActivity(intent)
                fragment.activity?.finish()
            }
            3 -> {
                val bundle = fragment.arguments
                val intent = Intent(fragment.activity, CreditCardActivity::class.java)
                intent.putExtra("bundle", bundle)
                fragment.activity?.startActivity(intent)
                fragment.activity?.finish()
            }
            else -> {
                fragment.startActivity(Intent(fragment.activity, TimeLineActivity::class.java))
                fragment.activity?.finish()
            }
        }
    }
}
