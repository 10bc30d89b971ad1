/*
 * Clickable text span on the success screen that opens a dialog titled "Análise de dados" showing
 * the simulation disclaimer string.
 */
package simulation2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.simulation.SimulationSuccessFragment

class SuccessDisclaimerSpan(val fragment: SimulationSuccessFragment) : ClickableSpan() {
    override fun onClick(textView: View) {
        fragment.showSimpleDialog(
            "Análise de dados",
            fragment.resources.getString(R.string.simulation_disclaimer),
            fragment.activity
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The link colour set by the base class stays, and only the default underline is turned
        // off.
        ds.isUnderlineText = false
    }
}
