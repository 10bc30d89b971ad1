/*
 * Click handler for the confirmation screen's buttons, choosing what to do by the action code
 * given at construction.
 */
package simulation2

import android.content.Intent
import android.view.View
import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity
import com.eltevik.app.cobranca.fragments.simulation.SimulationConfirmationFragment

class ConfirmationClickListener(val fragment: SimulationConfirmationFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Action 0 only closes the screen; any other action opens the timeline first
        when(action) {
            0 -> {
                fragment.activity?.finish()
            }
            else -> {
                // The timeline is started before the host activity finishes, so going back from
                // the timeline does not return here.
                fragment.startActivity(Intent(fragment.activity, TimeLineActivity::class.java))
                fragment.activity?.finish()
            }
        }
    }
}
