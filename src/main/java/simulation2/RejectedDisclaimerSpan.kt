/*
 * Clickable text span on the rejected screen that opens a dialog titled "Análise de dados" showing
 * the simulation disclaimer string.
 */
package simulation2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.simulation.SimulationRejectedFragment

class RejectedDisclaimerSpan(val fragment: SimulationRejectedFragment) : ClickableSpan() {
    override fun onClick(textView: View) {
        fragment.showSimpleDialog(
            "Análise de dados",
            fragment.resources.getString(R.string.simulation_disclaimer),
            fragment.activity
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The base class sets the link colour and underline, and this override removes only the
        // underline.
        ds.isUnderlineText = false
    }
}
