/*
 * Clickable text span on the confirmation screen that opens a dialog titled "Análise de dados"
 * showing the simulation disclaimer string.
 */
package simulation2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.simulation.SimulationConfirmationFragment

class ConfirmationDisclaimerSpan(val fragment: SimulationConfirmationFragment) : ClickableSpan() {
    override fun onClick(textView: View) {
        fragment.showSimpleDialog(
            "Análise de dados",
            fragment.resources.getString(R.string.simulation_disclaimer),
            fragment.activity
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The base class applies the link colour and underline, and clearing the underline
        // afterwards keeps only the colour.
        ds.isUnderlineText = false
    }
}
