/*
 * Reacts to item clicks in the professional-data form's custom spinners, with the type given at
 * construction deciding which spinner. For type 0, the clicked position indexes the fragment's
 * states list to refill the city spinner. For any other type, the selected job class text decides
 * whether the work fields and the profession spinner are visible.
 */
package app.installment.credit

import android.view.View
import android.widget.AdapterView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProfessionalFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner

class ProfessionalItemClickListener(fragment: InstallmentCreditProfessionalFragment, type: Int) : AdapterView.OnItemClickListener {
    private val fragment: InstallmentCreditProfessionalFragment

    //0 -> estado, else - job
    private val type: Int
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            // Position is used directly as an index into states, so the state spinner's items must
            // be in the same order as that list. The city hint is then reset.
            0 -> {
                //carregas a lista de cidades do estado selecionado
                (fragment.view?.findViewById<View>(R.id.csp_city) as CustomSpinner).setItemList(fragment.states?.get(position)?.cities)
                (fragment.view?.findViewById<View>(R.id.csp_city) as CustomSpinner).setHint(R.string.city)
            }
            else -> {
                val job: String = (fragment.view?.findViewById<View>(R.id.csp_jobs_class) as CustomSpinner).getSelectedItem().toString()
                // This is an exact, case-sensitive text match. Autônomo hides the work fields but
                // shows profession, Aposentado hides both, Empresário shows the work fields only,
                // and any other label shows both.
                when (job) {
                    "Autônomo" -> {
                        fragment.hideWorkFields()
                        (fragment.view?.findViewById<View>(R.id.csp_profession) as CustomSpinner).setVisibility(View.VISIBLE)
                    }
                    "Aposentado" -> {
                        fragment.hideWorkFields()
                        (fragment.view?.findViewById<View>(R.id.csp_profession) as CustomSpinner).setVisibility(View.GONE)
                    }
                    "Empresário" -> {
                        fragment.showWorkFields()
                        (fragment.view?.findViewById<View>(R.id.csp_profession) as CustomSpinner).setVisibility(View.GONE)
                    }
                    else -> {
                        fragment.showWorkFields()
                        (fragment.view?.findViewById<View>(R.id.csp_profession) as CustomSpinner).setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    init {
        this.fragment = fragment
        this.type = type
    }
}
