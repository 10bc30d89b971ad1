/*
 * Handles item clicks in the personal-data form's nationality and birth-state spinners, with the
 * type passed in deciding which.
 */
package app.installment.credit

import android.view.View
import android.widget.AdapterView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditPersonalDataFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner

class SpinnerItemClickListener(fragment: InstallmentCreditPersonalDataFragment, type: Int) : AdapterView.OnItemClickListener {
    private val fragment: InstallmentCreditPersonalDataFragment

    //0 -> nacionalidade, else - naturalidade
    private val type: Int
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // For any nonzero type, position indexes statesCities directly, so the birth-state items
        // must follow that list's order. A null statesCities passes null to setItemList.
        when (type) {
            0 -> {
                val selected: String = (fragment.view?.findViewById<View>(R.id.csp_nationality) as CustomSpinner).getSelectedItem().toString()
                // The match ignores case, so BRASIL also shows the birth spinners. Any other
                // nationality sets both to GONE, which removes them from the layout.
                val visibility: Int = if (selected.equals("Brasil", ignoreCase = true)) View.VISIBLE else View.GONE
                (fragment.view?.findViewById<View>(R.id.csp_birth_state) as CustomSpinner).visibility = visibility
                (fragment.view?.findViewById<View>(R.id.csp_birth_city) as CustomSpinner).visibility = visibility
            }
            else -> (fragment.view?.findViewById<View>(R.id.csp_birth_city) as CustomSpinner).setItemList(fragment.statesCities?.get(position)?.cities)
        }
    }

    init {
        this.fragment = fragment
        this.type = type
    }
}
