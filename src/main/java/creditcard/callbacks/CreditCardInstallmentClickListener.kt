/*
 * Validates the installment credit-card form and forwards it, or starts a card scan, depending on
 * mode. Mode 0 clears old field errors, runs every field check, and checks the total against the
 * anticipation limit when the anticipate box is ticked. Only if no check failed does it copy the
 * form values into the CreditCardActivity bundle and navigate. Any other mode launches the card.io
 * scanner. Nothing is cached between clicks: every value is read fresh from the fragment's views
 * and fields, so the fragment's view must exist when a click arrives.
 */
package creditcard.callbacks

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.util.helpers.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment
import app.camera.DateValidator
import installment.InstallmentValidator
import io.card.payment.CardIOActivity
import java.text.NumberFormat
import java.util.Locale
import app.util.MaskUtils
import app.payment.model.BillingDescription as BillingTypes
import app.payment.model.BillingFlag as Flags
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import validation.FieldValidator

/**
 * The listener keeps a reference to its fragment, and mode is fixed at construction, so one
 * instance always performs the same action.
 */
class CreditCardInstallmentClickListener(@JvmField val fragment: CreditCardInstallmentFragment, @JvmField val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // mode 0 validates the form and moves on; any other mode opens the card scanner
        when(mode) {
            // Errors from the previous click are cleared first, so only this click's failures stay
            // visible. Each layout is reached through parent.parent, which depends on the Material
            // nesting of an edit text inside a TextInputLayout. A different layout structure makes
            // the cast throw.
            0 -> {
                (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).parent.parent as TextInputLayout).isErrorEnabled = false

                (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).isErrorEnabled = false

                (fragment.view!!.findViewById<EditText>(R.id.edt_card_number).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<EditText>(R.id.edt_card_number).parent.parent as TextInputLayout).isErrorEnabled = false

                (fragment.view!!.findViewById<EditText>(R.id.edt_due_date).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<EditText>(R.id.edt_due_date).parent.parent as TextInputLayout).isErrorEnabled = false

                (fragment.view!!.findViewById<EditText>(R.id.edt_security_code).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<EditText>(R.id.edt_security_code).parent.parent as TextInputLayout).isErrorEnabled = false

                // mError builds up across all checks instead of returning early. Every field gets
                // its own error message in the same click, and one flag decides whether to
                // navigate at the end.
                var mError = false
                // Each validator returns null when the value passes and a message otherwise. It is
                // called a second time to get the text it shows.
                if(FieldValidator.validate(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString()) != null) {
                    (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).parent.parent as TextInputLayout).error = FieldValidator.validate(
                        fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString()
                    )
                    mError = true
                } else {
                    // The limit check only runs when the amount itself passed validation, so an
                    // invalid amount is never unmasked or parsed here.
                    if(fragment.view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked) {
                        // The total checked against the anticipation limit depends on the mode.
                        // VALOR_TOTAL uses the typed amount, TAXA_AO_CLIENTE uses
                        // fragment.lastValue, and VALOR_PARCELA multiplies the typed amount by
                        // the installment count (150.00 × 4 = 600.00). Any other mode yields 0.0,
                        // which the zero check below rejects.
                        val txvTotalAmount = when(fragment.calculationMode) {
                            "TAXA_AO_CLIENTE", "VALOR_TOTAL" -> {
                                // This case is shared by both modes, so the mode is tested again
                                // to decide whether the typed field or the fragment's stored value
                                // is the total.
                                if (fragment.calculationMode == "VALOR_TOTAL") {
                                    // The typed amount is unmasked before parsing, because the
                                    // field holds formatted money text.
                                    MaskUtils.unmaskMoney(
                                        fragment.view!!.findViewById<TextInputEditText>(
                                            R.id.edt_editable_amount
                                        ).text.toString()
                                    ).toDouble()
                                } else {
                                    // lastValue is used as it is held by the fragment, without
                                    // reading any view.
                                    fragment.lastValue
                                }
                            }
                            "VALOR_PARCELA" -> {
                                var value = MaskUtils.unmaskMoney(
                                    fragment.view!!.findViewById<TextInputEditText>(
                                        R.id.edt_editable_amount
                                    ).text.toString()
                                ).toDouble()
                                // A blank or non-numeric installment count falls back to 0 instead
                                // of throwing. For example, 150.00 × 0 = 0.0, which the zero check
                                // below then reports.
                                value *= fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.toString().toIntOrNull() ?: 0
                                value
                            }
                            else -> 0.0
                        }

                        // pendingRequest must already be loaded whenever the anticipate box is
                        // checked, because a null limit throws here.
                        if (txvTotalAmount > (fragment.pendingRequest?.limitValue!!)) {
                            // This marks the form as failed as well as showing the dialog, so
                            // navigation is blocked even though no field error is set.
                            mError = true
                            // The dialog text comes from the same pendingRequest that supplies the
                            // limit.
                            fragment.showSimpleDialog(
                                "Oops!",
                                fragment.pendingRequest?.message,
                                fragment.requireActivity()
                            )
                        }

                        // The zero check runs independently of the limit check, so either one, or
                        // both, can set mError and show a dialog.
                        if (txvTotalAmount == 0.0) {
                            mError = true
                            fragment.showSimpleDialog(
                                "Oops!",
                                "O valor total não pode ser zero",
                                fragment.requireActivity()
                            )
                        }
                    }
                }

                // The installment count is checked with the bounds 2 and 12, passed in the same
                // order on both calls.
                if(InstallmentValidator.validate(fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.toString(), 2, 12) != null) {
                    (fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).parent.parent as TextInputLayout).error = InstallmentValidator.validate(
                        fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.toString(), 2, 12
                    )
                    mError = true
                }

                // The card number is validated as typed, mask included, but it is stored unmasked
                // further down.
                if(AppUtils.validateCardNumber(fragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.toString()) != null) {
                    (fragment.view!!.findViewById<EditText>(R.id.edt_card_number).parent.parent as TextInputLayout).error = AppUtils.validateCardNumber(
                        fragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.toString()
                    )
                    mError = true
                }

                // The expiry is validated and later stored exactly as typed.
                if(DateValidator.validateExpiry(fragment.view!!.findViewById<EditText>(R.id.edt_due_date).text.toString()) != null) {
                    (fragment.view!!.findViewById<EditText>(R.id.edt_due_date).parent.parent as TextInputLayout).error = DateValidator.validateExpiry(
                        fragment.view!!.findViewById<EditText>(R.id.edt_due_date).text.toString()
                    )
                    mError = true
                }

                // The security code follows the same null-means-valid pattern as the other fields.
                if(AppUtils.validateSecurityCode(fragment.view!!.findViewById<EditText>(R.id.edt_security_code).text.toString()) != null) {
                    (fragment.view!!.findViewById<EditText>(R.id.edt_security_code).parent.parent as TextInputLayout).error = AppUtils.validateSecurityCode(
                        fragment.view!!.findViewById<EditText>(R.id.edt_security_code).text.toString()
                    )
                    mError = true
                }

                // The bundle is only written when every check passed. A failed click leaves
                // whatever the bundle held before.
                if(!mError) {
                    // The mode decides what the typed amount means. In TAXA_AO_CLIENTE and
                    // VALOR_TOTAL it is the total, and the per-installment value is read from
                    // edt_fill_installment. In VALOR_PARCELA it is the per-installment value, and
                    // the total is formatted as Brazilian currency, for example 150.00 × 4
                    // formatted like R$ 600,00. Any other mode writes neither key.
                    when (fragment.calculationMode) {
                        "TAXA_AO_CLIENTE", "VALOR_TOTAL" -> {
                            (fragment.activity as CreditCardActivity).bundle
                                .putString(
                                    "total_amount",
                                    fragment.view!!.findViewById<TextInputEditText>(R.id.edt_editable_amount).text.toString()
                                )

                            (fragment.activity as CreditCardActivity).bundle
                                .putDouble(
                                    "installment_amount",
                                    MaskUtils.unmaskMoney(
                                        fragment.view!!.findViewById<TextInputEditText>(
                                            R.id.edt_fill_installment
                                        ).text.toString()
                                    ).toDouble()
                                )
                        }
                        "VALOR_PARCELA" -> {
                            (fragment.activity as CreditCardActivity).bundle
                                .putString(
                                    "total_amount",
                                    NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                                        .format(
                                            MaskUtils.unmaskMoney(
                                                fragment.view!!.findViewById<TextInputEditText>(
                                                    R.id.edt_editable_amount
                                                ).text.toString()
                                            ).toDouble() * fragment.view!!.findViewById<TextInputEditText>(
                                                R.id.edt_installment
                                            ).text.toString().toInt()
                                        )
                                )

                            (fragment.activity as CreditCardActivity).bundle
                                .putDouble(
                                    "installment_amount",
                                    MaskUtils.unmaskMoney(
                                        fragment.view!!.findViewById<TextInputEditText>(
                                            R.id.edt_editable_amount
                                        ).text.toString()
                                    ).toDouble()
                                )
                        }
                    }

                    (fragment.activity as CreditCardActivity).bundle
                        .putString("transaction_type", "PARCELADO")

                    (fragment.activity as CreditCardActivity).bundle.putString(
                        "billing_type",
                        (fragment.view!!.findViewById<Spinner>(R.id.spn_charge_type).selectedItem as BillingTypes).billingType
                    )

                    (fragment.activity as CreditCardActivity).bundle.putString(
                        "card_flag",
                        (fragment.view!!.findViewById<Spinner>(R.id.spn_flags).selectedItem as Flags).typeFlag
                    )

                    (fragment.activity as CreditCardActivity).bundle.putInt(
                        "installments_number",
                        fragment.view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.toString().toInt()
                    )

                    (fragment.activity as CreditCardActivity).bundle.putString(
                        "released_amount",
                        fragment.view!!.findViewById<TextView>(R.id.txv_released_amount).text.toString()
                    )

                    (fragment.activity as CreditCardActivity).bundle.putString(
                        "released_date", fragment.view!!.findViewById<TextView>(R.id.txv_preview).text.toString()
                    )

                    (fragment.activity as CreditCardActivity).bundle.putBoolean(
                        "anticipate", fragment.view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked
                    )

                    (fragment.activity as CreditCardActivity).bundle.putString(
                        "card_number", MaskUtils.unmask(fragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.toString())
                    )

                    (fragment.activity as CreditCardActivity).bundle.putString(
                        "card_due_date", fragment.view!!.findViewById<EditText>(R.id.edt_due_date).text.toString()
                    )

                    (fragment.activity as CreditCardActivity).bundle.putString(
                        "card_security_code", fragment.view!!.findViewById<EditText>(
                            R.id.edt_security_code).text.toString()
                    )

                    (fragment.activity as CreditCardActivity).bundle
                        .putSerializable("fees", fragment.currentSelection)

                    // viewModelFlag picks the next screen: the confirmation screen when true, and
                    // the client-data screen otherwise.
                    val viewModelFlag = fragment.viewModelFlag
                    // No arguments are passed with the navigation. The form data travels only
                    // through the activity bundle written above.
                    NavigationHelper.findNavController(fragment).navigate(if (viewModelFlag)
                        R.id.action_creditCardInstallmentFragment_to_creditCardConfirmationFragment
                    else R.id.action_creditCardInstallmentFragment_to_creditCardClientDataFragment, null, null)
                }
            }
            else -> {
                // Any non-zero mode takes this branch.
                val scanIntent = Intent(fragment.activity, CardIOActivity::class.java)
                // The scanner is configured to skip the postal code, the confirmation step and
                // manual entry, and to hide its logo.
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                // The scan result returns to the fragment's onActivityResult under request code 4.
                fragment.startActivityForResult(scanIntent, 4)
            }
        }
    }
}
