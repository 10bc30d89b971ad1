/*
 * Handles the taps on the new-charge form, and a mode fixed when the listener is built decides
 * what each tap does. For the submit action, it first clears old errors on every field. It then
 * runs each field's validator and marks a flag on each failure instead of stopping early, so all
 * bad fields show their messages at once. Only when nothing failed does it copy the field values
 * into the extras bundle of the hosting BillManagementActivity and navigate on. The next screen
 * receives the data through that shared bundle, not through navigation arguments. The installment
 * fields are checked only when the second tab is selected.
 */
package app.bill

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.account.model.PhoneNumber
import app.camera.DateValidator
import app.di.util.DocumentValidator
import app.util.MaskUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.fragments.bill.BillNewChargeFragment
import java.util.Calendar
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import installment.InstallmentValidator
import validation.FieldValidator
import validation.PhoneValidator as PhoneFieldValidator

// Mode 0 opens the date picker, 1 goes to the client list, anything else validates the form and moves on.
class BillChargeClickListener(val fragment: BillNewChargeFragment, val mode: Int) :
    View.OnClickListener {
    /**
     * The clicked view v is never read, so the action depends only on mode.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The picker opens on today's date in the default time zone. Calendar.MONTH is
                // zero-based, as DatePickerDialog expects, so March is passed as 2.
                val c = Calendar.getInstance()
                val year = c[Calendar.YEAR]
                val month = c[Calendar.MONTH]
                val day = c[Calendar.DAY_OF_MONTH]
                // The chosen date is handed to a DateSetListener built with this fragment.
                val datePickerDialog =
                    DatePickerDialog(fragment.requireContext(), DateSetListener(fragment), year, month, day)
                datePickerDialog.show()
            }

            // No arguments or options are passed, so the client list gets nothing from this form
            // through navigation.
            1 -> NavigationHelper.findNavController(fragment)
                .navigate(R.id.action_billNewChargeFragment_to_billClientsFragment, null, null)

            else -> {
                // Each field's TextInputLayout is reached as the grandparent of its EditText, so a
                // different view nesting makes these casts throw ClassCastException. Clearing the
                // error and disabling it removes messages left from an earlier attempt before the
                // checks below run again.
                var error = false
                (fragment.view!!.findViewById<EditText>(R.id.edt_document).getParent()
                    .getParent() as TextInputLayout).setError(null)
                (fragment.view!!.findViewById<EditText>(R.id.edt_document).getParent()
                    .getParent() as TextInputLayout).setErrorEnabled(false)
                (fragment.view!!.findViewById<EditText>(R.id.edt_name).getParent()
                    .getParent() as TextInputLayout).setError(null)
                (fragment.view!!.findViewById<EditText>(R.id.edt_name).getParent()
                    .getParent() as TextInputLayout).setErrorEnabled(false)
                (fragment.view!!.findViewById<EditText>(R.id.edt_phone).getParent()
                    .getParent() as TextInputLayout).setError(null)
                (fragment.view!!.findViewById<EditText>(R.id.edt_phone).getParent()
                    .getParent() as TextInputLayout).setErrorEnabled(false)
                (fragment.view!!.findViewById<EditText>(R.id.edt_installments_number).getParent()
                    .getParent() as TextInputLayout).setError(null)
                (fragment.view!!.findViewById<EditText>(R.id.edt_installments_number).getParent()
                    .getParent() as TextInputLayout).setErrorEnabled(false)
                (fragment.view!!.findViewById<EditText>(R.id.edt_installment_value).getParent()
                    .getParent() as TextInputLayout).setError(null)
                (fragment.view!!.findViewById<EditText>(R.id.edt_installment_value).getParent()
                    .getParent() as TextInputLayout).setErrorEnabled(false)
                (fragment.view!!.findViewById<EditText>(R.id.edt_total_value).getParent()
                    .getParent() as TextInputLayout).setError(null)
                (fragment.view!!.findViewById<EditText>(R.id.edt_total_value).getParent()
                    .getParent() as TextInputLayout).setErrorEnabled(false)
                (fragment.view!!.findViewById<EditText>(R.id.edt_date).getParent()
                    .getParent() as TextInputLayout).setError(null)
                (fragment.view!!.findViewById<EditText>(R.id.edt_date).getParent()
                    .getParent() as TextInputLayout).setErrorEnabled(false)
                // Each validator returns null for valid text and otherwise the message to show. It
                // is called a second time to get that message, and setting the error also makes it
                // visible.
                if (DocumentValidator.validate(
                        fragment.view!!.findViewById<EditText>(R.id.edt_document).text.toString()
                    ) != null
                ) {
                    (fragment.view!!.findViewById<EditText>(R.id.edt_document).getParent()
                        .getParent() as TextInputLayout).setError(
                        DocumentValidator.validate(
                            fragment.view!!.findViewById<EditText>(R.id.edt_document).text.toString()
                        )
                    )
                    error = true
                }
                // The name is checked with the same FieldValidator that also screens both money
                // fields.
                if (FieldValidator.validate(
                        fragment.view!!.findViewById<EditText>(R.id.edt_name).text.toString()
                    ) != null
                ) {
                    (fragment.view!!.findViewById<EditText>(R.id.edt_name).getParent()
                        .getParent() as TextInputLayout).setError(
                        FieldValidator.validate(
                            fragment.view!!.findViewById<EditText>(R.id.edt_name).text.toString()
                        )
                    )
                    error = true
                }
                // A phone error here stops the split on a space further down from running.
                if (PhoneFieldValidator.validatePhone(
                        fragment.view!!.findViewById<EditText>(R.id.edt_phone).text.toString()
                    ) != null
                ) {
                    (fragment.view!!.findViewById<EditText>(R.id.edt_phone).getParent()
                        .getParent() as TextInputLayout).setError(
                        PhoneFieldValidator.validatePhone(
                            fragment.view!!.findViewById<EditText>(R.id.edt_phone).text.toString()
                        )
                    )
                    error = true
                }
                // With any tab other than position 1, both installment fields are skipped. Their
                // text is still copied into extras later without being checked.
                if (fragment.view!!.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition == 1) {
                    // The count is checked with 2 and 36 passed as its bounds.
                    if (InstallmentValidator.validate(
                            fragment.view!!.findViewById<EditText>(R.id.edt_installments_number).text.toString(),
                            2,
                            36
                        ) != null
                    ) {
                        (fragment.view!!.findViewById<EditText>(R.id.edt_installments_number)
                            .getParent().getParent() as TextInputLayout).error =
                            InstallmentValidator.validate(
                                fragment.view!!.findViewById<EditText>(R.id.edt_installments_number).text.toString(),
                                2,
                                36
                            )
                        error = true
                    }
                    if (FieldValidator.validate(
                            fragment.view!!.findViewById<EditText>(R.id.edt_installment_value)
                                .text.toString()
                        ) != null
                    ) {
                        (fragment.view!!.findViewById<EditText>(R.id.edt_installment_value)
                            .getParent().getParent() as TextInputLayout).error =
                            FieldValidator.validate(
                                fragment.view!!.findViewById<EditText>(R.id.edt_installment_value)
                                    .text.toString()
                            )
                        error = true
                    } else {
                        // This branch runs only when FieldValidator accepted the text. The masked
                        // text is turned into a number so that a zero amount is caught even though
                        // the field is not empty.
                        val value: Double =
                            MaskUtils.unmaskMoney(
                                fragment.view!!.findViewById<EditText>(R.id.edt_installment_value)
                                    .text.toString()
                            ).toDouble()
                        // Only exactly 0.0 is rejected here. For example, a field showing a zero
                        // amount passes FieldValidator but gives 0.0 after unmasking.
                        if (value == 0.0) {
                            (fragment.view!!.findViewById<EditText>(R.id.edt_installment_value)
                                .getParent().getParent() as TextInputLayout)
                                .error = "O valor da parcela deve ser maior do que zero"
                            error = true
                        }
                    }
                }
                // The total value is checked on every tab, unlike the installment fields.
                if (FieldValidator.validate(
                        fragment.view!!.findViewById<EditText>(R.id.edt_total_value)
                            .getText()
                            .toString()
                    ) != null
                ) {
                    (fragment.view!!.findViewById<EditText>(R.id.edt_total_value).parent
                        .getParent() as TextInputLayout).setError(
                            FieldValidator.validate(
                                fragment.view!!.findViewById<EditText>(R.id.edt_total_value).getText()
                                    .toString()
                            )
                        )
                    error = true
                } else {
                    val value: Double = MaskUtils.unmaskMoney(
                        fragment.view!!.findViewById<EditText>(R.id.edt_total_value)
                            .getText().toString()
                    ).toDouble()
                    if (value == 0.0) {
                        (fragment.view!!.findViewById<EditText>(R.id.edt_total_value).parent
                            .getParent() as TextInputLayout)
                            .setError("O valor total deve ser maior do que zero")
                        error = true
                    }
                }
                // The date is validated by the DateValidator from app.camera, written out in full.
                if (app.camera.DateValidator.validate(
                        fragment.view!!.findViewById<EditText>(R.id.edt_date).getText()
                            .toString()
                    ) != null
                ) {
                    (fragment.view!!.findViewById<EditText>(R.id.edt_date).parent
                        .getParent() as TextInputLayout).setError(
                        app.camera.DateValidator.validate(
                            fragment.view!!.findViewById<EditText>(R.id.edt_date).getText()
                                .toString()
                        )
                    )
                    error = true
                }
                // When any check failed, nothing is stored and the form stays on screen with its
                // messages.
                if (!error) {
                    // The buyer is present only after a lookup found one. With no buyer, neither
                    // "buyer" nor "additional" is written here.
                    if (fragment.buyer != null) {
                        (fragment.requireActivity() as BillManagementActivity).extras
                            .putSerializable("buyer", fragment.buyer)
                        (fragment.requireActivity() as BillManagementActivity).extras
                            .putBoolean("additional", true)
                    }
                    (fragment.requireActivity() as BillManagementActivity).extras.putString(
                        "document",
                        fragment.view!!.findViewById<EditText>(R.id.edt_document).text.toString()
                    )
                    (fragment.requireActivity() as BillManagementActivity).extras.putString(
                        "name",
                        fragment.view!!.findViewById<EditText>(R.id.edt_name).text.toString()
                    )
                    // The phone text is split at its spaces, and only the first two parts are
                    // used, so it must contain at least one space. For example, "(11) 98765-4321"
                    // gives area code "(11)", parentheses kept, and number "98765-4321". It has 11
                    // digits, so its type is CELLPHONE, while "(11) 3456-7890" has 10 digits and
                    // is typed PHONE.
                    val fullNumber: String = fragment.view!!.findViewById<EditText>(R.id.edt_phone)
                        .getText().toString()
                    // Ten digits counts as a landline, anything else as a mobile number
                    val type: String =
                        if (MaskUtils.digitsOnly(fullNumber.toString()).length == 10) "PHONE"
                        else "CELLPHONE"
                    val number: Array<String> = fullNumber.split(" ").toTypedArray()
                    val ddd: String = number.get(0)
                    val phone: String = number.get(1)
                    // Every number gets the fixed country code +55.
                    val `object`: PhoneNumber = PhoneNumber()
                    `object`.setCountryCode("+55")
                    `object`.areaCode = ddd
                    `object`.number = phone
                    `object`.type = type
                    (fragment.requireActivity() as BillManagementActivity).extras
                        .putSerializable("phone", `object`)
                    (fragment.requireActivity() as BillManagementActivity).extras.putInt(
                        "tab",
                        fragment.view!!.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition
                    )
                    (fragment.requireActivity() as BillManagementActivity).extras.putString(
                        "installment_number",
                        fragment.view!!.findViewById<EditText>(R.id.edt_installments_number)
                            .text.toString()
                    )
                    (fragment.requireActivity() as BillManagementActivity).extras.putString(
                        "installment_value",
                        fragment.view!!.findViewById<EditText>(R.id.edt_installment_value)
                            .text.toString()
                    )
                    (fragment.requireActivity() as BillManagementActivity).extras.putString(
                        "total_value",
                        fragment.view!!.findViewById<EditText>(R.id.edt_total_value)
                            .getText()
                            .toString()
                    )
                    (fragment.requireActivity() as BillManagementActivity).extras.putString(
                        "date",
                        fragment.view!!.findViewById<EditText>(R.id.edt_date).getText()
                            .toString()
                    )
                    (fragment.requireActivity() as BillManagementActivity).extras.putString(
                        "description",
                        fragment.view!!.findViewById<EditText>(R.id.edt_description)
                            .getText()
                            .toString()
                    )
                    // An empty Bundle is passed because all the values travel in the activity's
                    // extras.
                    NavigationHelper.findNavController(fragment)
                        .navigate(R.id.action_billNewChargeFragment_to_billAdditionalInfoFragment, Bundle(), null)
                    // Both branches end the method, and only a valid form reaches navigation.
                    return
                } else {
                    return
                }
            }
        }
    }
}
