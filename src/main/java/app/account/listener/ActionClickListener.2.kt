package app.account.listener

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAdditionalInformationFragment
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditAddressFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import forms.FieldErrorBinder
import forms.FieldTextFormatter
import app.forms.ParentResolver
import forms.PostalCodeTextFormatter
import app.forms.SecondFieldErrorBinder
import app.forms.TextLengthUtil
import navigation.FragmentNavigation
import app.util.DateUtils
import validation.PhoneValidator

// Click handlers of the installment credit flow: they validate the additional-information
// form and the address form, save the draft and move on to the next screen.
class ActionClickListener(val fragment: Any) : View.OnClickListener {

    // Validates the additional phone and both references; when nothing is wrong the draft is
    // saved and the confirmation screen is opened.
    private fun validateAndSaveAdditionalInfo(view: View?) {
        // Throws ClassCastException unless this listener was built with the additional-information
        // fragment. The other handler needs the address fragment in the same way.
        val infoFragment = fragment as InstallmentCreditAdditionalInformationFragment
        (ParentResolver.resolve(
            infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.resolve(
            infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.resolve(
            infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.resolve(
            infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.resolve(
            infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.resolve(
            infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        // Every check below runs even after one fails, so all invalid fields show their message at
        // once. Old messages were cleared above, so a field fixed since the last click no longer
        // shows one.
        var hasError = false
        // The additional phone is optional. It is validated only when something was typed, so an
        // empty field passes.
        if (TextLengthUtil.length(
                infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone),
                "edt_additional_phone.text"
            ) > 0
        ) {
            // PhoneValidator.validate returns null for a valid number and a message otherwise. It
            // is called a second time to get the text that is shown on the layout.
            if (PhoneValidator.validate(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone)!!.text.toString()
                ) != null
            ) {
                (ParentResolver.resolve(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone),
                    "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                ) as TextInputLayout).error = PhoneValidator.validate(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone)!!.text.toString()
                )
                hasError = true
            }
        }
        // A reference counts as given when its name is filled. In that case its phone must pass
        // PhoneValidator, and an empty phone is judged by the validator too.
        if (TextLengthUtil.length(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_one),
                "edt_reference_name_one.text"
            ) > 0
        ) {
            // The message goes on the phone field, while the name field stays clear.
            if (PhoneValidator.validate(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one)!!.text.toString()
                ) != null
            ) {
                (ParentResolver.resolve(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one),
                    "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                ) as TextInputLayout).error = PhoneValidator.validate(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one)!!.text.toString()
                )
                // The check does not return early, so the second reference is still checked and
                // marked.
                hasError = true
            }
        } else if (TextLengthUtil.length(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one),
                "edt_reference_phone_one.text"
            ) > 0
        ) {
            (ParentResolver.resolve(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_one),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout).error = "A referência deve ter um nome"
            // With a phone but no name, the error is shown on the name field, not the phone. When
            // both are empty, the reference is skipped and causes no error.
            hasError = true
        }
        // Same rules as the first reference, applied to the second pair of fields.
        if (TextLengthUtil.length(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_two),
                "edt_reference_name_two.text"
            ) > 0
        ) {
            if (PhoneValidator.validate(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two)!!.text.toString()
                ) != null
            ) {
                (ParentResolver.resolve(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two),
                    "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                ) as TextInputLayout).error = PhoneValidator.validate(
                    infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two)!!.text.toString()
                )
                hasError = true
            }
        } else if (TextLengthUtil.length(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two),
                "edt_reference_phone_two.text"
            ) > 0
        ) {
            (ParentResolver.resolve(
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_two),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout).error = "A referência deve ter um nome"
            hasError = true
        }
        // The draft changes only when every check passed. On any error the user stays on this
        // screen with the messages shown.
        if (!hasError) {
            // Empty fields are stored as empty strings, so an optional field left blank overwrites
            // any earlier value in the draft.
            infoFragment.mDraft.additionalPhone =
                infoFragment.view?.findViewById<EditText>(R.id.edt_additional_phone)!!.text.toString()
            infoFragment.mDraft.referenceOneName =
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_one)!!.text.toString()
            infoFragment.mDraft.referenceOnePhone =
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_one)!!.text.toString()
            infoFragment.mDraft.referenceTwoName =
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_name_two)!!.text.toString()
            infoFragment.mDraft.referenceTwoPhone =
                infoFragment.view?.findViewById<EditText>(R.id.edt_reference_phone_two)!!.text.toString()
            // The observation is saved without any check.
            infoFragment.mDraft.observation =
                infoFragment.view?.findViewById<EditText>(R.id.edt_observation)!!.text.toString()
            // The draft's date is reset on every successful save.
            infoFragment.mDraft.date = DateUtils.getCurrentTimestamp()
            // With the safe calls, a null database skips the save, but navigation below still
            // runs.
            MyApplication.database?.draftDao()?.save(infoFragment.mDraft)
            // The next screen gets only the draft id under "draftId". The draft must be saved
            // first for that id to reach the same record.
            NavigationHelper.navigateWithArg(
                "draftId",
                infoFragment.mDraft.draftId,
                FragmentNavigation.findNavController(infoFragment),
                R.id.action_installmentCreditAdditionalInformationFragment_to_installmentCreditConfirmationFragment,
                null
            )
        }
    }

    // Validates the address fields and the state and city pickers; when nothing is wrong the
    // draft is saved and either the confirmation or the professional screen is opened.
    private fun validateAndSaveAddress(view: View?) {
        // Throws ClassCastException unless this listener was built with the address fragment.
        val addressFragment = fragment as InstallmentCreditAddressFragment
        (ParentResolver.resolve(
            addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.resolve(
            addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.resolve(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.resolve(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.resolve(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address_number),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.resolve(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address_number),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        (ParentResolver.resolve(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).error = null
        (ParentResolver.resolve(
            addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood),
            "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
        ) as TextInputLayout).isErrorEnabled = false
        // The pickers keep their own error state, so they are reset separately from the text
        // layouts.
        addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.setError(null)
        addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.setErrorEnabled(false)
        addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.setError(null)
        addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.setErrorEnabled(false)
        // As in the other form, all fields are checked before deciding, so each failing field gets
        // its own message.
        var hasError = false
        // A non-null result from formatText marks the postal code as failing. A null result lets
        // it pass.
        if (null != PostalCodeTextFormatter.formatText(
                addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code)
            )
        ) {
            // The layout is looked up only on failure, because it is needed only to show the
            // error.
            val layout = ParentResolver.resolve(
                addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout
            // The postal code is the only field that binds its error through
            // SecondFieldErrorBinder. The other fields use FieldErrorBinder.
            SecondFieldErrorBinder.bindError(
                addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code),
                layout
            )
            hasError = true
        }
        // The street, number and neighbourhood share the same rule. The complement is never
        // checked and may stay empty.
        if (null != FieldTextFormatter.formatText(addressFragment.view?.findViewById<EditText>(R.id.edt_address))) {
            val layout = ParentResolver.resolve(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout
            FieldErrorBinder.bindError(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address),
                layout
            )
            hasError = true
        }
        if (null != FieldTextFormatter.formatText(addressFragment.view?.findViewById<EditText>(R.id.edt_address_number))) {
            val layout = ParentResolver.resolve(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_number),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout
            FieldErrorBinder.bindError(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_number),
                layout
            )
            hasError = true
        }
        if (null != FieldTextFormatter.formatText(addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood))) {
            val layout = ParentResolver.resolve(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout
            FieldErrorBinder.bindError(
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood),
                layout
            )
            hasError = true
        }
        // A null selectedItem means no state was picked.
        if (null == addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.selectedItem) {
            addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!
                .setError("Confira o estado do seu endereço")
            hasError = true
        }
        // The city is checked on its own, so a missing state and a missing city are both reported
        // together.
        if (null == addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.selectedItem) {
            addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!
                .setError("Confira a cidade do seu endereço")
            hasError = true
        }
        // Nothing is written to the draft unless every field and both pickers passed.
        if (!hasError) {
            addressFragment.mDraft.zipCode =
                addressFragment.view?.findViewById<EditText>(R.id.edt_postal_code)!!.text.toString()
            addressFragment.mDraft.addressStreet =
                addressFragment.view?.findViewById<EditText>(R.id.edt_address)!!.text.toString()
            addressFragment.mDraft.addressNumber =
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_number)!!.text.toString()
            // The complement is saved as typed, empty included.
            addressFragment.mDraft.addressComplement =
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_complement)!!.text.toString()
            addressFragment.mDraft.addressNeighborhood =
                addressFragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)!!.text.toString()
            // selectedItem was checked as non-null above, so toString here cannot hit null.
            addressFragment.mDraft.state =
                addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.selectedItem.toString()
            addressFragment.mDraft.city =
                addressFragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.selectedItem.toString()
            // The draft's date is reset on every successful save, as in the additional-information
            // step.
            addressFragment.mDraft.date = DateUtils.getCurrentTimestamp()
            // Unlike the other handler, a null database throws here before any navigation.
            MyApplication.database!!.draftDao().save(addressFragment.mDraft)
            // isConfirmation true sends the user back to confirmation after an edit. Otherwise the
            // flow goes on to the professional step.
            if (addressFragment.isConfirmation) {
                NavigationHelper.navigateWithArg(
                    "draftId",
                    addressFragment.mDraft.draftId,
                    FragmentNavigation.findNavController(addressFragment),
                    R.id.action_installmentCreditAddressFragment_to_installmentCreditConfirmationFragment2,
                    null
                )
            } else {
                // The professional screen receives the draft id and isConfirmation set to false,
                // so that screen keeps going forward in the flow.
                val draftId = addressFragment.mDraft.draftId
                FragmentNavigation.findNavController(addressFragment).navigate(
                    R.id.action_installmentCreditAddressFragment_to_installmentCreditProfessionalFragment,
                    BundleFactory.createBundle(
                        "draftId",
                        draftId,
                        "isConfirmation",
                        false
                    ),
                    null
                )
            }
        }
    }
}
