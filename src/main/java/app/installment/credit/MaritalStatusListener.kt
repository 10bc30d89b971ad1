package app.installment.credit

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.constraintlayout.widget.Group
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditPersonalDataFragment

/**
 * Shows grp_marital only while the selected marital status contains "Casado"; any other choice
 * hides it.
 */
class MaritalStatusListener(fragment: InstallmentCreditPersonalDataFragment) : AdapterView.OnItemSelectedListener {
    private val fragment: InstallmentCreditPersonalDataFragment
    /**
     * The match uses the selected label text, not the position, and is case-sensitive. The view is
     * null when the platform restores a selection before the spinner's views exist.
     */
    override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        //exibe mais campos dependendendo do estado civil
        if ((fragment.view?.findViewById<View>(R.id.spn_marital_state) as Spinner).getSelectedItem().toString().contains("Casado")) {
            (fragment.view?.findViewById<View>(R.id.grp_marital) as Group).setVisibility(View.VISIBLE)
        } else {
            (fragment.view?.findViewById<View>(R.id.grp_marital) as Group).setVisibility(View.GONE)
        }
    }

    /**
     * With no selection, the group keeps its current visibility.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}

    init {
        this.fragment = fragment
    }
}
