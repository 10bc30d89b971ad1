/*
 * Handles clicks on the additional-info step of the bill flow, with the integer passed at
 * construction choosing the behavior: 0 ticks the yes box and reveals the extra fields, 1 ticks
 * the no box and hides them, and any other value validates and submits. Submission clears every
 * previous field error, runs the validators only when yes is ticked, and on success writes the
 * choices into the hosting BillManagementActivity's extras before navigating to the receipt
 * screen. All state is read from and written to the fragment's view, so the fragment must have a
 * view when a click arrives.
 */
package app.bill

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.fragments.bill.BillAdditionalInfoFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import app.account.model.Address
import app.account.model.City
import app.account.model.State
import app.validation.PostalCodeValidator
import validation.FieldValidator
import app.validation.EmailValidator

class BillInfoClickListener(
    private val fragment: BillAdditionalInfoFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Yes and no are kept mutually exclusive by setting both boxes explicitly rather than
            // relying on the checkbox toggling.
            0 ->  {
                fragment.view!!.findViewById<CheckBox>(R.id.cbx_additional_yes).isChecked = true
                fragment.view!!.findViewById<CheckBox>(R.id.cbx_additional_no).isChecked = false
                fragment.view!!.findViewById<Group>(R.id.group_additional).visibility = View.VISIBLE

                // The address group only reappears when a postal code has already been typed, so
                // an empty postal code keeps the street, number and location fields hidden.
                if (fragment.view!!.findViewById<EditText>(R.id.edt_cep).text.isNotEmpty()) {
                    fragment.view!!.findViewById<Group>(R.id.group_address).visibility = View.VISIBLE
                }
            }
            1 -> {
                fragment.view!!.findViewById<CheckBox>(R.id.cbx_additional_yes).isChecked = false
                fragment.view!!.findViewById<CheckBox>(R.id.cbx_additional_no).isChecked = true
                fragment.view!!.findViewById<Group>(R.id.group_additional).visibility = View.GONE

                // The address group is hidden separately from group_additional, so choosing no
                // leaves neither visible regardless of the postal code.
                fragment.view!!.findViewById<Group>(R.id.group_address).visibility = View.GONE
            }
            else -> {
                (fragment.view!!.findViewById<EditText>(R.id.edt_email).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<EditText>(R.id.edt_email).parent.parent as TextInputLayout).isErrorEnabled = false

                (fragment.view!!.findViewById<EditText>(R.id.edt_cep).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<EditText>(R.id.edt_cep).parent.parent as TextInputLayout).isErrorEnabled = false

                (fragment.view!!.findViewById<EditText>(R.id.edt_address).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<EditText>(R.id.edt_address).parent.parent as TextInputLayout).isErrorEnabled = false

                (fragment.view!!.findViewById<EditText>(R.id.edt_address_number).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<EditText>(R.id.edt_address_number).parent.parent as TextInputLayout).isErrorEnabled = false

                (fragment.view!!.findViewById<EditText>(R.id.edt_address_neighborhood).parent.parent as TextInputLayout).error = null
                (fragment.view!!.findViewById<EditText>(R.id.edt_address_neighborhood).parent.parent as TextInputLayout).isErrorEnabled = false

                // Together with the text-field resets above, this wipes every error left by an
                // earlier submit before validating again, so a field corrected since then loses
                // its message; each text field's layout is reached via parent.parent, and the cast
                // throws ClassCastException unless the field sits two levels below a
                // TextInputLayout.
                fragment.view!!.findViewById<CustomSpinner>(R.id.spn_state).error = null
                fragment.view!!.findViewById<CustomSpinner>(R.id.spn_state).isErrorEnabled = false

                fragment.view!!.findViewById<CustomSpinner>(R.id.spn_city).error = null
                fragment.view!!.findViewById<CustomSpinner>(R.id.spn_city).isErrorEnabled = false

                // Validation runs only when yes is ticked; with no ticked the result is false and
                // the form submits straight away. Every check runs without stopping at the first
                // failure, so all bad fields are flagged in one pass, and the block's last
                // expression, the flag, becomes additionalError.
                val additionalError = if (fragment.view!!.findViewById<CheckBox>(R.id.cbx_additional_yes).isChecked) {
                    with(fragment.view!!) {
                        var isErrorEnabled = false

                        // Each validator signals a problem by returning a non-null message, which
                        // is then shown as the layout's error text; null means the value passed.
                        if (EmailValidator.validate(findViewById<EditText>(R.id.edt_email).text.toString()) != null) {
                            (findViewById<EditText>(R.id.edt_email).parent.parent as TextInputLayout).error = EmailValidator.validate(findViewById<EditText>(R.id.edt_email).text.toString())
                            isErrorEnabled = true
                        }

                        if (PostalCodeValidator.validate(findViewById<EditText>(R.id.edt_cep).text.toString()) != null) {
                            (findViewById<EditText>(R.id.edt_cep).parent.parent as TextInputLayout).error = PostalCodeValidator.validate(findViewById<EditText>(R.id.edt_cep).text.toString())
                            isErrorEnabled = true
                        }

                        // The same generic FieldValidator rule covers street, number and
                        // neighborhood; the complement field is never validated and may stay
                        // empty.
                        if (FieldValidator.validate(findViewById<EditText>(R.id.edt_address).text.toString()) != null) {
                            (findViewById<EditText>(R.id.edt_address).parent.parent as TextInputLayout).error = FieldValidator.validate(findViewById<EditText>(R.id.edt_address).text.toString())
                            isErrorEnabled = true
                        }

                        if (FieldValidator.validate(findViewById<EditText>(R.id.edt_address_number).text.toString()) != null) {
                            (findViewById<EditText>(R.id.edt_address_number).parent.parent as TextInputLayout).error = FieldValidator.validate(findViewById<EditText>(R.id.edt_address_number).text.toString())
                            isErrorEnabled = true
                        }

                        if (FieldValidator.validate(findViewById<EditText>(R.id.edt_address_neighborhood).text.toString()) != null) {
                            (findViewById<EditText>(R.id.edt_address_neighborhood).parent.parent as TextInputLayout).error = FieldValidator.validate(findViewById<EditText>(R.id.edt_address_neighborhood).text.toString())
                            isErrorEnabled = true
                        }

                        // A null selectedItem means no state was picked; this check, and the city
                        // one below, ensures the casts to State and City during submission cannot
                        // meet null.
                        if (findViewById<CustomSpinner>(R.id.spn_state).selectedItem == null) {
                            findViewById<CustomSpinner>(R.id.spn_state).error = "Confira o estado do seu endereço"
                            isErrorEnabled = true
                        }

                        if (findViewById<CustomSpinner>(R.id.spn_city).selectedItem == null) {
                            findViewById<CustomSpinner>(R.id.spn_city).error =  "Confira a cidade do seu endereço"
                            isErrorEnabled = true
                        }

                        isErrorEnabled
                    }
                } else {
                    false
                }

                // Results go into the activity's shared extras rather than navigation arguments;
                // the keys remainder and additional are always written, while email and address
                // are only added when yes is ticked.
                if (!additionalError) {
                    ((fragment.activity) as BillManagementActivity).extras.putBoolean("remainder", fragment.view!!.findViewById<CheckBox>(R.id.cbx_remember_yes).isChecked)
                    ((fragment.activity) as BillManagementActivity).extras.putBoolean("additional", fragment.view!!.findViewById<CheckBox>(R.id.cbx_additional_yes).isChecked)

                    if (fragment.view!!.findViewById<CheckBox>(R.id.cbx_additional_yes).isChecked) {
                        ((fragment.activity) as BillManagementActivity).extras.putString("email", fragment.view!!.findViewById<EditText>(R.id.edt_email).text.toString())
                        val address = Address().apply {
                            zipCode = fragment.view!!.findViewById<EditText>(R.id.edt_cep).text.toString()
                            street = fragment.view!!.findViewById<EditText>(R.id.edt_address).text.toString()
                            houseNumber = fragment.view!!.findViewById<EditText>(R.id.edt_address_number).text.toString()
                            complement = fragment.view!!.findViewById<EditText>(R.id.edt_address_complement).text.toString()
                            neighborhood = fragment.view!!.findViewById<EditText>(R.id.edt_address_neighborhood).text.toString()
                            // Read before the state is built because the state's id comes from
                            // this city.
                            val selectedCity = fragment.view!!.findViewById<CustomSpinner>(R.id.spn_city).selectedItem as City
                            // The state code is the first two digits of the city id
                            state = (fragment.view!!.findViewById<CustomSpinner>(R.id.spn_state).selectedItem as State).apply {
                                // For example, a city id of 1234567 becomes the string "1234567",
                                // whose first two characters "12" give 12; an id with fewer than
                                // two digits would make substring throw.
                                id = selectedCity.id.toString().substring(0, 2).toInt()
                                uf = (fragment.view!!.findViewById<CustomSpinner>(R.id.spn_state).selectedItem as State).uf
                                name = (fragment.view!!.findViewById<CustomSpinner>(R.id.spn_state).selectedItem as State).name
                            }
                            city = fragment.view!!.findViewById<CustomSpinner>(R.id.spn_city).selectedItem as City
                        }

                        ((fragment.activity) as BillManagementActivity).extras.putSerializable("address", address)
                    }

                    // Navigation carries no arguments or options, so the extras written above are
                    // the only data this step hands on.
                    fragment.findNavController().navigate(R.id.action_billAdditionalInfoFragment_to_billReceiptFragment, null, null)
                }
            }
        }
    }
}
