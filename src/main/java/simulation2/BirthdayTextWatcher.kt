/*
 * Watches the document input of a SimulationFormFragment. When the text reaches one of two
 * lengths, it shows or hides the birthday field and asks the fragment to look up the buyer. The
 * flag is a shared mutable boolean that gates each trigger.
 */
package simulation2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.simulation.SimulationFormFragment
import kotlin.jvm.internal.Ref

class BirthdayTextWatcher (val flag: Ref.BooleanRef, val fragment: SimulationFormFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        // Only fully typed documents are handled: the birthday field is shown for 14 characters and hidden for 18
        when (editable.toString().length) {
            14 -> {
                // The flag alternates. The first hit at a handled length sets the flag and acts,
                // and the next hit at a handled length only clears it, so every other arrival is
                // ignored.
                if (!flag.element) {
                    flag.element = true
                    (fragment.view?.findViewById<View>(R.id.til_birthday) as TextInputLayout).visibility = View.VISIBLE
                    SimulationFormFragment.checkRootAndFetchBuyer(fragment)
                } else {
                    flag.element = false
                }
            }
            18 -> {
                if (!flag.element) {
                    flag.element = true
                    (fragment.view?.findViewById<View>(R.id.til_birthday) as TextInputLayout).visibility = View.GONE
                    SimulationFormFragment.checkRootAndFetchBuyer(fragment)
                } else {
                    flag.element = false
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

}
