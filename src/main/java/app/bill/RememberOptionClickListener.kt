/*
 * Makes the reminder yes/no checkboxes behave as a mutually exclusive pair. Option 0 checks yes,
 * unchecks no and shows the cost from fees[0]. Any other option does the reverse and uses fees[1].
 * BillInfoCallback attaches one instance to each checkbox, with the charge it received.
 */
package app.bill

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.bill.model.BillInfo
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bill.BillAdditionalInfoFragment

class RememberOptionClickListener(private val fragment: BillAdditionalInfoFragment, private val charge: BillInfo?, private val option: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The description is rebuilt on every click, so it matches whichever box is now checked.
        when (option) {
            0 -> {
                fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_yes).isChecked = true
                fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_no).isChecked = false
                fragment.requireView().findViewById<TextView>(R.id.txv_remember_description).text = "Esse serviço tem custo de ${charge?.fees?.get(0)?.cost} \ndo valor da cobrança."
            }
            else -> {
                fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_yes).isChecked = false
                fragment.requireView().findViewById<CheckBox>(R.id.cbx_remember_no).isChecked = true
                fragment.requireView().findViewById<TextView>(R.id.txv_remember_description).text = "Esse serviço tem custo de ${charge?.fees?.get(1)?.cost} por boleto pago."
            }
        }
    }
}
