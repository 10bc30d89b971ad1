/*
 * Handles clicks on the cash credit-card form of CreditCardInCashFragment, with the behaviour
 * fixed by the type given at construction. For the form type it clears old field errors, runs
 * every field check so all problems show at once, and only when none failed writes the form values
 * into the activity's shared bundle and navigates on. The other type launches the card.io scanner.
 * The form path depends on state kept in the fragment: brandInfo, loaded by CashFeesCallback, and
 * anticipateEnabled.
 */
package creditcard.callbacks

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.camera.DateValidator
import app.payment.model.BillingFlag
import app.util.MaskUtils
import app.util.helpers.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R.id as Id
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import validation.FieldValidator
import io.card.payment.CardIOActivity
import androidx.navigation.fragment.NavHostFragment

/**
 * Manages the click events on the CreditCardInCashFragment
 * */
class CreditCardInCashClickListener(private val fragment: CreditCardInCashFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // type 0 validates the form and moves on; any other type opens the card scanner
        when(type){
            // Errors are cleared on each TextInputLayout, two parents above its field, so that
            // only this click's results show.
            0 -> with(fragment){
                // Each check below runs even after an earlier one fails. isError collects the
                // results so every bad field gets its own message.
                var isError = false
                (requireView().findViewById<TextInputEditText>(Id.edt_total_value).parent.parent as TextInputLayout).error = null
                (requireView().findViewById<TextInputEditText>(Id.edt_total_value).parent.parent as TextInputLayout).isErrorEnabled = false
                (requireView().findViewById<EditText>(Id.edt_card_number).parent.parent as TextInputLayout).error = null
                (requireView().findViewById<EditText>(Id.edt_card_number).parent.parent as TextInputLayout).isErrorEnabled = false
                (requireView().findViewById<EditText>(Id.edt_due_date).parent.parent as TextInputLayout).error = null
                (requireView().findViewById<EditText>(Id.edt_due_date).parent.parent as TextInputLayout).isErrorEnabled = false
                (requireView().findViewById<EditText>(Id.edt_security_code).parent.parent as TextInputLayout).error = null
                (requireView().findViewById<EditText>(Id.edt_security_code).parent.parent as TextInputLayout).isErrorEnabled = false

                // A non-null return from the validator is the message to show, and null means the
                // text passed. The same call is repeated to fetch that message.
                if(FieldValidator.validate(requireView().findViewById<TextInputEditText>(Id.edt_total_value).text.toString())!=null) {
                    (requireView().findViewById<TextInputEditText>(Id.edt_total_value).parent.parent as TextInputLayout).error = FieldValidator.validate(requireView().findViewById<TextInputEditText>(Id.edt_total_value).text.toString())
                    isError = true
                } else {
                    val amount = MaskUtils.unmaskMoney(requireView().findViewById<TextInputEditText>(Id.edt_total_value).text.toString()).toDouble()
                    if(amount==0.0) {
                        (requireView().findViewById<TextInputEditText>(Id.edt_total_value).parent.parent as TextInputLayout).error = "O valor deve ser maior do que zero"
                        isError = true
                    }
                    // The brand limit applies only when the anticipate checkbox is ticked.
                    if (requireView().findViewById<CheckBox>(Id.ckb_anticipate_receipt).isChecked) {
                        val value = MaskUtils.unmaskMoney(requireView().findViewById<TextInputEditText>(Id.edt_total_value).text.toString()).toDouble()
                        // Requires brandInfo and its limitValue to be loaded before this click.
                        // For example, a limit of 1000.0 and an amount of 1500.0 shows the brand's
                        // message and blocks navigation.
                        if (value > brandInfo?.limitValue!!) {
                            showSimpleDialog("Oops!", brandInfo?.message, activity)
                            isError = true
                        }
                    }
                }

                // Card number, expiry and security code follow the same rule: a non-null result is
                // the error text for that field.
                if(AppUtils.validateCardNumber(requireView().findViewById<EditText>(Id.edt_card_number).text.toString())!=null) {
                    (requireView().findViewById<EditText>(Id.edt_card_number).parent.parent as TextInputLayout).error = AppUtils.validateCardNumber(requireView().findViewById<EditText>(Id.edt_card_number).text.toString())
                    isError = true
                }

                if(DateValidator.validateExpiry(requireView().findViewById<EditText>(Id.edt_due_date).text.toString())!=null) {
                    (requireView().findViewById<EditText>(Id.edt_due_date).parent.parent as TextInputLayout).error = DateValidator.validateExpiry(requireView().findViewById<EditText>(Id.edt_due_date).text.toString())
                    isError = true
                }

                if(AppUtils.validateSecurityCode(requireView().findViewById<EditText>(Id.edt_security_code).text.toString())!=null) {
                    (requireView().findViewById<EditText>(Id.edt_security_code).parent.parent as TextInputLayout).error = AppUtils.validateSecurityCode(requireView().findViewById<EditText>(Id.edt_security_code).text.toString())
                    isError = true
                }

                // Values go into the CreditCardActivity bundle rather than into navigation
                // arguments, which are passed as null, so the next screens and FlagsCallback read
                // them from the activity. total_amount is kept as the masked display text, while
                // installment_amount is the unmasked number.
                if(!isError) {
                    val creditCardActivity = activity as CreditCardActivity
                    val arguments = creditCardActivity.bundle
                    arguments.putString("transaction_type", "CREDITO_A_VISTA")
                    // The cast assumes the spinner holds BillingFlag items, as FlagsCallback binds
                    // them.
                    arguments.putString("card_flag",(requireView().findViewById<Spinner>(Id.spn_flags).selectedItem as BillingFlag).typeFlag)
                    arguments.putString("total_amount", requireView().findViewById<TextInputEditText>(Id.edt_total_value).text.toString())
                    arguments.putString("released_amount",requireView().findViewById<TextView>(Id.txv_released_amount).text.toString())
                    arguments.putString("released_date", requireView().findViewById<TextView>(Id.txv_preview).text.toString())
                    // A cash sale is recorded as a single installment of the full amount.
                    arguments.putInt("installments_number",1)
                    arguments.putDouble("installment_amount", MaskUtils.unmaskMoney(requireView().findViewById<TextInputEditText>(Id.edt_total_value).text.toString()).toDouble())
                    arguments.putBoolean("anticipate", requireView().findViewById<CheckBox>(Id.ckb_anticipate_receipt).isChecked)
                    arguments.putString("card_number", MaskUtils.maskCardNumber(requireView().findViewById<EditText>(Id.edt_card_number).text.toString()))
                    arguments.putString("card_due_date", requireView().findViewById<EditText>(Id.edt_due_date).text.toString())
                    arguments.putString("card_security_code", requireView().findViewById<EditText>(Id.edt_security_code).text.toString())
                    arguments.putSerializable("fees", fragment.releaseInfo)
                    // When anticipateEnabled is set, the client-data step is skipped and the flow
                    // goes straight to confirmation.
                    NavHostFragment.findNavController(fragment).navigate(if(anticipateEnabled) Id.action_creditCardInCashFragment_to_creditCardConfirmationFragment else Id.action_creditCardInCashFragment_to_creditCardClientDataFragment,null,null)
                }
            }

            else -> with(fragment){
                // The extras turn off postal code, the confirmation screen, manual entry and the
                // logo, so the scanner only captures a card. Request code 4 identifies this result
                // when it returns to the fragment.
                val intent = Intent(activity, CardIOActivity::class.java)
                intent.putExtra("io.card.payment.requirePostalCode", false)
                intent.putExtra("io.card.payment.suppressConfirmation", true)
                intent.putExtra("io.card.payment.suppressManual", true)
                intent.putExtra("io.card.payment.hideLogo", true)
                startActivityForResult(intent, 4)
            }
        }
    }

}
