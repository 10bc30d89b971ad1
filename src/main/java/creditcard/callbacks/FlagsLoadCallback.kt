/*
 * Fills the recurrent form's card-flag spinner from the billing options reply. In anticipation
 * mode it also restores the form from values saved earlier in the CreditCardActivity bundle. The
 * flag list is stored on the fragment before the adapter is built, because both the adapter and
 * the saved-flag lookup read fragment.flags. Server errors and transport failures dismiss progress
 * and show an alert, as the other callbacks do.
 */
package creditcard.callbacks

import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import app.payment.model.BillingOptionsResponse
import com.google.android.material.textfield.TextInputEditText
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import app.payment.model.BillingFlag as Flags
import app.account.model.ErrorBody
import api.ApiCallback
import java.text.NumberFormat
import java.util.Locale
import retrofit2.Call

class FlagsLoadCallback(fragment: CreditCardRecurrentFragment) : ApiCallback<BillingOptionsResponse>() {

    private val fragment = fragment

    /**
     * The spinner is filled only when the payload has a non-empty flag list. Otherwise the spinner
     * and flags keep their previous contents.
     */
    override fun onSuccess(response: BillingOptionsResponse?) {
        val flagResponse : BillingOptionsResponse? = response as BillingOptionsResponse?
        fragment.dismissProgress()

        if (flagResponse != null) {
            flagResponse.payload?.let {
                if(it.flags != null && it.flags!!.isNotEmpty()) {
                    fragment.flags = it.flags!!
                    val adapter = ArrayAdapter<Flags>(fragment.requireContext(), android.R.layout.simple_spinner_item, fragment.flags)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    fragment.view!!.findViewById<Spinner>(R.id.spn_flags).adapter = adapter

                    // The bundle read here is the one RecurrentFormClickListener.executeNext fills
                    // after a successful check. The keys match, so each field gets back the value
                    // it held at submit time.
                    if (fragment.hasAnticipation) {
                        val bundle = (fragment.activity as CreditCardActivity).bundle

                        // selected stays -1 when no flag's typeFlag equals the saved card_flag.
                        // That -1 is then passed unchanged to setSelection.
                        var selected = -1
                        for (e in fragment.flags.withIndex()) {
                            if (e.value.typeFlag?.equals(bundle.getString("card_flag"))!!) {
                                selected = e.index
                                break
                            }
                        }

                        fragment.view!!.findViewById<Spinner>(R.id.spn_flags).setSelection(selected)
                        // installment_amount was saved as the unmasked Double, so it is
                        // reformatted as Brazilian currency for the field; for example, 150.5 is
                        // shown as R$ 150,50.
                        val amountFormatter = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))

                        fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).setText(amountFormatter.format(bundle.getDouble("installment_amount")))
                        // installments_number was saved as an Int and is written back as plain
                        // digits.
                        fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).setText(bundle.getInt("installments_number").toString())
                        fragment.view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked = bundle.getBoolean("anticipate")
                        // card_number holds the value after MaskUtils.unmask, not the text exactly
                        // as typed.
                        fragment.view!!.findViewById<EditText>(R.id.edt_card_number).setText(bundle.getString("card_number"))
                        fragment.view!!.findViewById<EditText>(R.id.edt_due_date).setText(bundle.getString("card_due_date"))
                        fragment.view!!.findViewById<EditText>(R.id.edt_security_code).setText(bundle.getString("card_security_code"))
                    }
                }
            }

        }
    }
    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.activity)
    }

    override fun onFailure(call: Call<BillingOptionsResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }
}
