/*
 * Fills the installment form once billing options arrive. Non-empty billingTypes and flags lists
 * replace the fragment's mBillingTypes and mFlags and become the adapters of spn_charge_type and
 * spn_flags. When fragment.viewModelFlag is set, values held in the activity's bundle then select
 * matching entries and refill the amount, installment, anticipation and card fields. The lists
 * must be loaded before that step, since the selections are positions in them. Failures and server
 * errors dismiss the progress and show an alert.
 */
package creditcard.callbacks

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import app.account.model.ErrorBody
import api.ApiCallback
import app.payment.model.BillingOptionsResponse
import com.google.android.material.textfield.TextInputEditText
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment
import retrofit2.Call

class FormRestoreCallback(val fragment: CreditCardInstallmentFragment) : ApiCallback<BillingOptionsResponse>() {
    override fun onSuccess(response: BillingOptionsResponse?) {
        val billing = response as BillingOptionsResponse?
        fragment.dismissProgress()

        billing?.payload?.let {
            // An absent or empty list keeps the previous mBillingTypes and spinner adapter.
            if (!it.billingTypes.isNullOrEmpty()) {
                fragment.mBillingTypes = it.billingTypes

                val adapter = ArrayAdapter(
                    fragment.requireContext(),
                    android.R.layout.simple_spinner_item,
                    fragment.mBillingTypes
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // The fragment's view must exist when the reply arrives, because it is reached
                // with view!!.
                fragment.view!!.findViewById<Spinner>(R.id.spn_charge_type).setAdapter(adapter)
            }

            if (!it.flags.isNullOrEmpty()) {
                fragment.mFlags = it.flags

                val adapter = ArrayAdapter(
                    fragment.requireContext(),
                    android.R.layout.simple_spinner_item,
                    fragment.mFlags
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                fragment.view!!.findViewById<Spinner>(R.id.spn_flags).setAdapter(adapter)
            }


            // Refill the form with the values the activity kept from a previous attempt
            if (fragment.viewModelFlag) {
                // The host must be a CreditCardActivity, whose bundle holds the stored values.
                val activity = fragment.activity as CreditCardActivity
                val bundle = activity.bundle

                // Keys "card_flag" and "billing_type" are compared case-sensitively against
                // typeFlag and billingType of the lists loaded just above.
                fragment.view!!.findViewById<Spinner>(R.id.spn_flags).setSelection(fragment.mFlags.indexOfFirst {
                    it.typeFlag?.equals(bundle.getString("card_flag"))!!
                })
                fragment.view!!.findViewById<Spinner>(R.id.spn_charge_type).setSelection(fragment.mBillingTypes.indexOfFirst {
                    it.billingType?.equals(bundle.getString("billing_type"))!!
                })

                // The amount field's source depends on the stored billing type. VALOR_PARCELA
                // restores the Double installment_amount, while VALOR_TOTAL and TAXA_AO_CLIENTE
                // restore the string total_amount. Any other type leaves the field as it is.
                when {
                    bundle.getString("billing_type").equals("VALOR_PARCELA") -> {
                        fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).setText(bundle.getDouble("installment_amount").toString())
                    }
                    bundle.getString("billing_type").equals("VALOR_TOTAL") ||
                            bundle.getString("billing_type").equals("TAXA_AO_CLIENTE") -> {
                        fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).setText(bundle.getString("total_amount"))
                    }
                }

                // Bundle.getInt returns 0 for a missing key, so the field then shows "0".
                fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).setText(bundle.getInt("installments_number").toString())

                val restrictionPrefs = fragment.requireContext().getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                // The stored restriction overrides the saved choice: when it is set, the box is
                // unchecked and disabled whatever "anticipate" held.
                if (restrictionPrefs.getBoolean("restriction_card_anticipate", false)) {
                    fragment.view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).setChecked(false)
                    fragment.view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isEnabled = false
                } else {
                    fragment.view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).setChecked(bundle.getBoolean("anticipate"))
                }

                // Card number, due date and security code are copied back unchanged from the
                // bundle's strings.
                fragment.view!!.findViewById<EditText>(R.id.edt_card_number).setText(bundle.getString("card_number"))
                fragment.view!!.findViewById<EditText>(R.id.edt_due_date).setText(bundle.getString("card_due_date"))
                fragment.view!!.findViewById<EditText>(R.id.edt_security_code).setText(bundle.getString("card_security_code"))
            }

        }
    }

    override fun onFailure(call: Call<BillingOptionsResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.activity)
    }

    override fun onError(error: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", error.message, "Ok", fragment.activity)
    }

}
