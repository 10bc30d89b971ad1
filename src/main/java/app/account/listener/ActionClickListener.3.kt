package app.account.listener

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import cards.CardNumbers
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditGuaranteesFragment
import dates.DateValidator
import forms.FieldTextFormatter
import app.forms.ParentResolver
import navigation.NavigationHelper
import app.util.DateUtils
import app.util.MaskUtils
import vehicle.RenavamValidator

/**
 * Holds the fragment untyped; saveDraft casts it to InstallmentCreditGuaranteesFragment, so it
 * only works when built with that fragment.
 */
class ActionClickListener(@JvmField val fragment: Any) : View.OnClickListener {

    /**
     * Validates the vehicle fields of the guarantees form; when they are valid, stores the
     * form data in the draft and opens the confirmation screen.
     */
    private fun saveDraft(view: View) {

        // Throws ClassCastException if the listener was built with any other fragment.
        val fragment = fragment as InstallmentCreditGuaranteesFragment

        // Set by every failing check instead of returning early, so all invalid fields show their
        // messages on the same click.
        var anyErrors = false

        // An unmasked patrimony equal to this is treated as no value entered, and the draft stores
        // null.
        val initialValue = "0.00"

        // Fields Clean Errors
        fun cleanErrors() {

            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_plate), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_plate), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false

            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_brand_model), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_brand_model), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false

            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_year), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_year), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false

            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_renavan), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = null
            (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_renavan), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).isErrorEnabled = false
        }

        // Vehicle fields are checked only while the car checkbox is ticked; otherwise this returns
        // false and saving goes ahead. Each validator returns null when valid and the message
        // otherwise.
        fun showErrors(): Boolean {

            if (fragment.view!!.findViewById<CheckBox>(R.id.ckb_do_you_have_car)!!.isChecked) {

                if (CardNumbers.validatePlate(fragment.view!!.findViewById<EditText>(R.id.edt_car_plate)!!.text.toString()) != null) {
                    (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_plate), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = CardNumbers.validatePlate(fragment.view!!.findViewById<EditText>(R.id.edt_car_plate)!!.text.toString())
                    anyErrors = true
                }

                // A non-null result is treated as a missing brand/model.
                if (FieldTextFormatter.formatText(fragment.view?.findViewById<EditText>(R.id.edt_car_brand_model)) != null) {

                    (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_brand_model), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error =
                        "O modelo e marca do carro s\u00e3o obrigat\u00f3rios"
                    anyErrors = true
                }

                if (DateValidator.validateYear(fragment.view!!.findViewById<EditText>(R.id.edt_car_year)!!.text.toString()) != null) {
                    (ParentResolver.requireParent(fragment.view?.findViewById<EditText>(R.id.edt_car_year), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout") as TextInputLayout).error = DateValidator.validateYear(fragment.view!!.findViewById<EditText>(R.id.edt_car_year)!!.text.toString())
                    anyErrors = true
                }

                // The spinner has no TextInputLayout, so a dialog reports the error. This check
                // also keeps the selectedItem.toString() in saveData from failing on a null item.
                if (fragment.view!!.findViewById<Spinner>(R.id.spn_fuel_type)!!.selectedItem == null) {

                    fragment.showSimpleDialog(
                        "Oops",
                        "O tipo de combust\u00edvel \u00e9 obrigat\u00f3rio",
                        fragment.requireContext()
                    )
                    anyErrors = true
                }

                if (RenavamValidator.validate(fragment.view!!.findViewById<EditText>(R.id.edt_renavan)!!.text.toString()) != null) {
                    (ParentResolver.requireParent(
                        fragment.view?.findViewById<EditText>(R.id.edt_renavan), "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
                    ) as TextInputLayout).error = RenavamValidator.validate(fragment.view!!.findViewById<EditText>(R.id.edt_renavan)!!.text.toString())
                    anyErrors = true
                }

            }

            return anyErrors
        }

        fun saveData() {

            if (MaskUtils.unmask(fragment.view!!.findViewById<EditText>(R.id.edt_patrimony)!!.text.toString()) != initialValue) {

                fragment.mDraft.patrimony = fragment.view!!.findViewById<EditText>(R.id.edt_patrimony)!!.text.toString()
            } else {
                fragment.mDraft.patrimony = null
            }

            // Unticking the checkbox nulls every car field, so values saved earlier do not stay in
            // the draft.
            if (fragment.view!!.findViewById<CheckBox>(R.id.ckb_do_you_have_car)!!.isChecked) {

                fragment.mDraft.carLicensePlate = fragment.view!!.findViewById<EditText>(R.id.edt_car_plate)!!.text.toString()
                fragment.mDraft.carModel = fragment.view!!.findViewById<EditText>(R.id.edt_car_brand_model)!!.text.toString()
                fragment.mDraft.carYear = fragment.view!!.findViewById<EditText>(R.id.edt_car_year)!!.text.toString()
                fragment.mDraft.carFuelType = fragment.view!!.findViewById<Spinner>(R.id.spn_fuel_type)!!.selectedItem.toString()
                fragment.mDraft.carRenavan = fragment.view!!.findViewById<EditText>(R.id.edt_renavan)!!.text.toString()

            } else {

                fragment.mDraft.carLicensePlate = null
                fragment.mDraft.carModel = null
                fragment.mDraft.carYear = null
                fragment.mDraft.carFuelType = null
                fragment.mDraft.carRenavan = null
            }

            // Refreshed on every save, so it records the last edit, not when the draft was
            // created.
            fragment.mDraft.date = DateUtils.getCurrentTimestamp()

            // If the database or its DAO is null, nothing is stored, but navigate() still runs
            // afterwards.
            MyApplication.database?.draftDao()?.insert(fragment.mDraft)
        }

        fun navigate() {
            // Passes the draft's id under "draftId" so the confirmation screen can load the same
            // draft.
            NavigationUtils.navigateWithArg(
                "draftId",
                fragment.mDraft.draftId,
                NavigationHelper.findNavController(fragment),
                R.id.action_installmentCreditGuaranteesFragment_to_installmentCreditConfirmationFragment,
                null
            )
        }

        // Clears errors left from a previous click first; otherwise a field that is now valid
        // would keep its old message.
        cleanErrors()

        // Saving comes before navigating, so the confirmation screen reads the draft as just
        // written.
        if (!showErrors()) {
            saveData()
            navigate()
        }
    }

}
