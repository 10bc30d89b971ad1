/*
 * Handles the clicks on the recurrent credit card form: validating and submitting it, showing the
 * anticipation disclaimer, or launching card scanning. Submitting runs every field check so all
 * errors appear together. It then writes the form into the CreditCardActivity's shared bundle and
 * navigates to confirmation in anticipation mode, or to client data otherwise. FlagsLoadCallback
 * reads that same bundle to refill the form. installmentLimit, set by AnticipationCallback, caps
 * the installment value when anticipation is checked.
 */
package creditcard.callbacks

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import app.camera.DateValidator
import app.util.MaskUtils
import app.util.helpers.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardRecurrentFragment
import app.payment.model.BillingFlag as Flags
import installment.InstallmentValidator
import io.card.payment.CardIOActivity
import java.text.NumberFormat
import java.util.Locale
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import validation.FieldValidator

class RecurrentFormClickListener(val fragment: CreditCardRecurrentFragment, val mode: Int) : View.OnClickListener {

    // mode 0 validates the form and moves on, mode 1 shows the anticipation disclaimer, any other mode opens the card scanner
    override fun onClick(view: View) {
        when (mode) {
            0    -> executeNext()
            1    -> executeHelp()
            else -> executeCamera()
        }
    }

    private fun executeNext() {

        // hasErrors gathers the result of every check instead of returning early, so each failing
        // field shows its message in the same pass.
        var hasErrors: Boolean
        hasErrors = false

        (fragment.view!!.findViewById<EditText>(R.id.edt_card_number).parent.parent as TextInputLayout).error = null
        (fragment.view!!.findViewById<EditText>(R.id.edt_card_number).parent.parent as TextInputLayout).isErrorEnabled = false

        (fragment.view!!.findViewById<EditText>(R.id.edt_due_date).parent.parent as TextInputLayout).error = null
        (fragment.view!!.findViewById<EditText>(R.id.edt_due_date).parent.parent as TextInputLayout).isErrorEnabled = false

        (fragment.view!!.findViewById<EditText>(R.id.edt_security_code).parent.parent as TextInputLayout).error = null
        (fragment.view!!.findViewById<EditText>(R.id.edt_security_code).parent.parent as TextInputLayout).isErrorEnabled = false

        // Each validator returns null for an acceptable value, or otherwise the message to show on
        // the field. Each is called twice: once to test and once to fetch that message.
        if (FieldValidator.validate(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).text.toString()) != null) {
            (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).parent.parent as TextInputLayout).error = FieldValidator.validate(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).text.toString())
            hasErrors = true
        } else {
            // Reached only when FieldValidator accepted the text. The unmasked money string is
            // parsed to a Double here.
            val installmentAmount = MaskUtils.unmaskMoney(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).text.toString()).toDouble()
            if (installmentAmount == 0.0) {
                (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).parent.parent as TextInputLayout).error = "O valor da parcela deve ser maior do que zero"
                hasErrors = true
            }

            // The limit is checked only when anticipation is ticked. installmentLimit and its
            // limitValue must already be set by a successful AnticipationCallback, because
            // limitValue is asserted non-null.
            if (fragment.view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked) {
                val installmentValue = MaskUtils.unmaskMoney(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).text.toString()).toDouble()
                // With a limitValue of 500.0, an installment of 500.0 passes and 500.01 fails. The
                // failure message comes from installmentLimit and appears in a dialog, not on the
                // field.
                if (installmentValue > fragment.installmentLimit?.limitValue!!) {
                    fragment.showSimpleDialog("Oops!", fragment.installmentLimit?.message, fragment.activity)

                    hasErrors = true
                }
            }
        }

        // 2 and 12 are the bounds given to InstallmentValidator for the number of installments.
        if (InstallmentValidator.validate(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.toString(), 2, 12) != null) {
            (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = InstallmentValidator.validate(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.toString(), 2, 12)
            hasErrors = true
        }

        if (AppUtils.validateCardNumber(fragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.toString()) != null) {
            (fragment.view!!.findViewById<EditText>(R.id.edt_card_number).parent.parent as TextInputLayout).error = AppUtils.validateCardNumber(fragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.toString())
            hasErrors = true
        }

        if (DateValidator.validateExpiry(fragment.view!!.findViewById<EditText>(R.id.edt_due_date).text.toString()) != null) {
            (fragment.view!!.findViewById<EditText>(R.id.edt_due_date).parent.parent as TextInputLayout).error = DateValidator.validateExpiry(fragment.view!!.findViewById<EditText>(R.id.edt_due_date).text.toString())
            hasErrors = true
        }

        if (AppUtils.validateSecurityCode(fragment.view!!.findViewById<EditText>(R.id.edt_security_code).text.toString()) != null) {
            (fragment.view!!.findViewById<EditText>(R.id.edt_security_code).parent.parent as TextInputLayout).error = AppUtils.validateSecurityCode(fragment.view!!.findViewById<EditText>(R.id.edt_security_code).text.toString())
            hasErrors = true
        }

        // The bundle is written only when every check passed, so a failed submit leaves earlier
        // saved values untouched.
        if (!hasErrors) {
            val bundle = (fragment.activity as CreditCardActivity).bundle
            bundle.putString("transaction_type", "MENSALISTA")
            // The selected spinner item is cast to Flags, so the spinner must already hold the
            // adapter built by FlagsLoadCallback. Its typeFlag is saved under card_flag for the
            // reverse lookup when the form is refilled.
            bundle.putString("card_flag", (fragment.view!!.findViewById<Spinner>(R.id.spn_flags).selectedItem as Flags).typeFlag)
            val amountFormatter = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
            // The total is the installment value times the count: 150.0 with 4 installments gives
            // 600.0, stored as the formatted string R$ 600,00. installment_amount keeps the raw
            // Double.
            val totalAmount = MaskUtils.unmaskMoney(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).text.toString()).toDouble() * fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.toString().toInt()
            bundle.putString("total_amount", amountFormatter.format(totalAmount))
            bundle.putInt("installments_number", fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.toString().toInt())
            val value = MaskUtils.unmaskMoney(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).text.toString()).toDouble()
            bundle.putDouble("installment_amount", value)

            bundle.putBoolean("anticipate", fragment.view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked)
            bundle.putString("card_number", MaskUtils.unmask(fragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.toString()))
            bundle.putString("card_due_date", fragment.view!!.findViewById<EditText>(R.id.edt_due_date).text.toString())
            bundle.putString("card_security_code", fragment.view!!.findViewById<EditText>(R.id.edt_security_code).text.toString())
            // installment_list is written only when options is non-null; fees is written every
            // time.
            if (fragment.options != null) bundle.putSerializable("installment_list", fragment.options)
            bundle.putSerializable("fees", fragment.selectedBrand)

            // hasAnticipation picks the route: straight to confirmation, or to the client data
            // screen first.
            if (fragment.hasAnticipation) NavigationHelper.findNavController(fragment).navigate(R.id.action_creditCardRecurrentFragment_to_creditCardConfirmationFragment, null, null)
            else NavigationHelper.findNavController(fragment).navigate(R.id.action_creditCardRecurrentFragment_to_creditCardClientDataFragment, null, null)
        }

    }

    private fun executeHelp() {
        fragment.showSimpleDialog("Antecipar recebimento de parcela", fragment.getString(R.string.credit_card_recurrent_anticipate_disclaimer), fragment.activity)
    }

    private fun executeCamera() {
        val scanIntent = Intent(fragment.activity, CardIOActivity::class.java)
        // These are card.io options: no postal code, no confirmation screen, no manual entry and
        // no logo.
        scanIntent.putExtra("io.card.payment.requirePostalCode", false)
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true)
        scanIntent.putExtra("io.card.payment.suppressManual", true)
        scanIntent.putExtra("io.card.payment.hideLogo", true)
        // Request code 4 identifies this scan when its result returns to the fragment.
        fragment.startActivityForResult(scanIntent, 4)
    }
}
