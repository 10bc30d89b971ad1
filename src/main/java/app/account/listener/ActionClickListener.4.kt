package app.account.listener

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import androidx.navigation.fragment.findNavController
import app.account.model.Country
import app.forms.DocumentFieldErrorBinder
import app.forms.DocumentFieldFormatter
import app.forms.EmailFieldErrorBinder
import app.forms.EmailFieldFormatter
import app.forms.RequiredFieldErrorBinder
import app.forms.RequiredFieldFormatter
import app.util.DateUtils
import app.validation.RgValidator
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R.id as Id
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditPersonalDataFragment
import com.eltevik.app.cobranca.shared.views.CustomSpinner

/**
 * Click handler for the personal data step. The fragment is typed Any, but validation casts it to
 * InstallmentCreditPersonalDataFragment, so attaching it to any other fragment throws
 * ClassCastException.
 */
class ActionClickListener(val fragment: Any) : View.OnClickListener {

    /**
     * Runs every check without returning early, so all failing fields show their errors in one
     * pass. The draft is saved and navigation happens only when no check failed.
     */
    private fun validateAndSaveDraft(v: View) {

        // Every lookup below uses view!!, so this must run while the fragment's view exists.
        val context = (fragment) as InstallmentCreditPersonalDataFragment

        // Clear the errors left by a previous validation
        (context.view!!.findViewById<EditText>(Id.edt_name)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!.findViewById<EditText>(Id.edt_name)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!
            .findViewById<EditText>(Id.edt_client_email)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_client_email)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_rg)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!.findViewById<EditText>(Id.edt_rg)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_issuer)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!.findViewById<EditText>(Id.edt_issuer)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        // Spinner errors are cleared like the text field layouts above, so a fixed field drops its
        // old message on the next click.
        context.view!!.findViewById<CustomSpinner>(Id.csp_uf_issuer).error =
            null
        context.view!!.findViewById<CustomSpinner>(Id.csp_uf_issuer).isErrorEnabled =
            false
        context.view!!.findViewById<CustomSpinner>(Id.csp_nationality).error =
            null
        context.view!!
            .findViewById<CustomSpinner>(Id.csp_nationality).isErrorEnabled =
            false
        context.view!!.findViewById<CustomSpinner>(Id.csp_birth_state).error =
            null
        context.view!!
            .findViewById<CustomSpinner>(Id.csp_birth_state).isErrorEnabled =
            false
        context.view!!.findViewById<CustomSpinner>(Id.csp_birth_city).error =
            null
        context.view!!
            .findViewById<CustomSpinner>(Id.csp_birth_city).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_mothers_name)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_mothers_name)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_spouses_name)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_spouses_name)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_spouses_document)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_spouses_document)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false
        (context.view!!.findViewById<EditText>(Id.edt_spouses_income)
            .getParent()
            .getParent() as TextInputLayout).error = null
        (context.view!!
            .findViewById<EditText>(Id.edt_spouses_income)
            .getParent()
            .getParent() as TextInputLayout).isErrorEnabled =
            false

        // Set by any failing check and never reset, so one failure is enough to block saving.
        var hasErrors = false

        val nameError = RequiredFieldFormatter.formatText(
            context.view!!.findViewById<EditText>(Id.edt_name)
        )

        nameError?.let {
            // The cast assumes each EditText sits exactly two levels below its TextInputLayout.
            // Changing that nesting in the layout breaks this cast at runtime.
            val fieldError = context.view!!
                .findViewById<EditText>(Id.edt_name)
                .getParent()
                .getParent() as TextInputLayout
            RequiredFieldErrorBinder.bindError(
                context.view!!.findViewById(Id.edt_name),
                fieldError
            )
            hasErrors = true
        }

        val emailError = EmailFieldFormatter.formatText(
            context.view!!.findViewById<EditText>(Id.edt_client_email)
        )

        if (emailError != null) {

            val fieldError = context.view!!
                .findViewById<EditText>(Id.edt_client_email)
                .getParent()
                .getParent() as TextInputLayout
            EmailFieldErrorBinder.bindError(
                context.view!!.findViewById(Id.edt_client_email),
                fieldError
            )
            hasErrors = true
        }

        val rgError = RgValidator.validate(
            context.view!!.findViewById<EditText>(Id.edt_rg)
                .text.toString()
        )

        // RgValidator returns the message itself (null when valid). The message is put straight on
        // the layout instead of going through a binder.
        rgError?.let {
            (context.view!!
                .findViewById<EditText>(Id.edt_rg).parent.parent as TextInputLayout)
                .error = RgValidator.validate(context.view!!.findViewById<EditText>(Id.edt_rg).text.toString())
            hasErrors = true
        }

        val issuerError = RequiredFieldFormatter.formatText(
            context.view!!.findViewById<EditText>(Id.edt_issuer)
        )
        issuerError?.let {
            val fieldError = context.view!!
                .findViewById<EditText>(Id.edt_issuer)
                .getParent()
                .getParent() as TextInputLayout
            RequiredFieldErrorBinder.bindError(
                context.view!!.findViewById(Id.edt_issuer),
                fieldError
            )
            hasErrors = true
        }

        val cspIssuer = context.view!!.findViewById<CustomSpinner>(Id.csp_uf_issuer)
        // A null selected item means nothing was picked, so the issuing state is required.
        if (cspIssuer.getSelectedItem() == null) {
            val ce = "O estado do documento \u00e9 obrigat\u00f3rio"
            cspIssuer.error = ce
            hasErrors = true
        }

        val cspNationality = context.view!!.findViewById<CustomSpinner>(Id.csp_nationality)

        // Birth state and city are only required when the chosen nationality's text equals
        // "Brasil", ignoring case. Other nationalities skip both checks.
        if (cspNationality.getSelectedItem() == null) {
            cspNationality.setError("A nacionalidade \u00e9 obrigat\u00f3ria")
            hasErrors = true
        } else if (cspNationality.getSelectedItem().toString()
                .equals("Brasil", ignoreCase = true)
        ) {
            val cspBirthState = context.view!!
                .findViewById<CustomSpinner>(Id.csp_birth_state)
            if (cspBirthState.getSelectedItem() == null) {
                context.view!!.findViewById<CustomSpinner>(Id.csp_birth_state)
                    .setError("O Estado de nascimento \u00e9 obrigat\u00f3rio")
                hasErrors = true
            }

            val cspBirthCity = context.view!!
                .findViewById<CustomSpinner>(Id.csp_birth_city)
            if (cspBirthCity.getSelectedItem() == null) {
                val cspBirthCityError = "A cidade de nascimento \u00e9 obrigat\u00f3ria"
                cspBirthCity.setError(cspBirthCityError)
                hasErrors = true
            }
        }

        val mothersNameError = RequiredFieldFormatter.formatText(
            context.view!!.findViewById<EditText>(Id.edt_mothers_name)
        )

        mothersNameError?.let {
            val fieldError = context.view!!
                .findViewById<EditText>(Id.edt_mothers_name)
                .getParent()
                .getParent() as TextInputLayout
            RequiredFieldErrorBinder.bindError(
                context.view!!
                    .findViewById(Id.edt_mothers_name), fieldError
            )

            hasErrors = true
        }

        // Position 0 of the marital state spinner counts as no choice. It is reported in a dialog
        // rather than inline.
        if (context.view!!.findViewById<Spinner>(Id.spn_marital_state).getSelectedItemPosition() != 0) {

            // Spouse fields are only checked at position 1. Any other chosen position needs no
            // spouse data.
            if (context.view!!.findViewById<Spinner>(Id.spn_marital_state).getSelectedItemPosition() == 1) {

                val spousesNameError = RequiredFieldFormatter.formatText(
                    context.view!!.findViewById<EditText>(Id.edt_spouses_name)
                )

                spousesNameError?.let {
                    val fieldError = context.view!!
                        .findViewById<EditText>(Id.edt_spouses_name)
                        .getParent()
                        .getParent() as TextInputLayout

                    RequiredFieldErrorBinder.bindError(
                        context.view!!
                            .findViewById(Id.edt_spouses_name), fieldError
                    )

                    hasErrors = true
                }

                val spousesDocumentError = DocumentFieldFormatter.formatText(
                    context.view!!.findViewById<EditText>(Id.edt_spouses_document)
                )

                spousesDocumentError?.let {
                    val fieldError = context.view!!
                        .findViewById<EditText>(Id.edt_spouses_document)
                        .getParent()
                        .getParent() as TextInputLayout
                    DocumentFieldErrorBinder.bindError(
                        context.view!!
                            .findViewById(Id.edt_spouses_document), fieldError
                    )

                    hasErrors = true
                }

                // Spouse income is required only while the complementary income box is checked.
                if (context.view!!.findViewById<CheckBox>(Id.ckb_add_complementary_income)
                        .isChecked
                ) {
                    val spousesSIncome = RequiredFieldFormatter.formatText(
                        context.view!!
                            .findViewById<EditText>(Id.edt_spouses_income)
                    )

                    spousesSIncome?.let {
                        val fieldError = context.view!!
                            .findViewById<EditText>(Id.edt_spouses_income)
                            .getParent()
                            .getParent() as TextInputLayout
                        RequiredFieldErrorBinder.bindError(
                            context.view!!
                                .findViewById(Id.edt_spouses_income), fieldError
                        )

                        hasErrors = true
                    }
                }
            }
        } else {

            context.showSimpleDialog(
                "Oops",
                "\u00c9 necess\u00e1rio escolher o estado civil",
                context.requireActivity())

            hasErrors = true
        }

        if (!hasErrors) {

            context.mDraft.name = context.view!!.findViewById<EditText>(Id.edt_name).text
                .toString()
            // Any state other than the female option being checked, including neither option, is
            // stored as "MASCULINO".
            context.mDraft.gender = if(
                        context.view!!.findViewById<RadioButton>(Id.rdb_female_option)
                    .isChecked
            ) "FEMININO" else "MASCULINO"
            context.mDraft.email = context.view!!
                .findViewById<EditText>(Id.edt_client_email).text.toString()
            context.mDraft.rg = context.view!!.findViewById<EditText>(Id.edt_rg).text
                .toString()
            context.mDraft.issuer = context.view!!.findViewById<EditText>(Id.edt_issuer).text
                .toString()
            // Non-null here because validation required a selection. The stored value is the
            // item's toString().
            context.mDraft.issuerUf = context.view!!.findViewById<CustomSpinner>(Id.csp_uf_issuer)
                .selectedItem.toString()

            // The nationality spinner's items must be Country objects, or this cast fails.
            context.mDraft.nationality =
                (context.view!!.findViewById<CustomSpinner>(Id.csp_nationality)
                    .selectedItem as Country).code

            // Birth place is only stored for nationality 1000 or when none is set
            if (context.mDraft.nationality == 1000 || context.mDraft.nationality == null) {
                context.mDraft.birthState =
                    context.view!!.findViewById<CustomSpinner>(Id.csp_birth_state)
                        .selectedItem.toString()
                context.mDraft.birthCity =
                    context.view!!.findViewById<CustomSpinner>(Id.csp_birth_city)
                        .selectedItem.toString()
            }

            context.mDraft.mothersName =
                context.view!!.findViewById<EditText>(Id.edt_mothers_name).text.toString()
            context.mDraft.maritalState =
                context.view!!.findViewById<Spinner>(Id.spn_marital_state)
                    .selectedItem.toString()
            // Spouse fields are stored whatever the marital state, so an unused field saves its
            // current text, possibly empty.
            context.mDraft.spousesName =
                context.view!!.findViewById<EditText>(Id.edt_spouses_name).text.toString()
            context.mDraft.spousesDocument =
                context.view!!.findViewById<EditText>(Id.edt_spouses_document).text
                    .toString()
            context.mDraft.spousesIncome =
                context.view!!.findViewById<EditText>(Id.edt_spouses_income).text.toString()

            // The timestamp is refreshed on every successful save, not only the first.
            context.mDraft.date = DateUtils.getCurrentTimestamp()


            // The database must already be initialised, or !! throws before anything is stored.
            MyApplication.database!!.draftDao().insert(context.mDraft)


            // In the normal flow the next step is the address screen, with isConfirmation passed
            // as false. When editing from confirmation, it goes straight back to the confirmation
            // screen with only the draft id.
            if (!context.isConfirmation) {

                // Read after the insert, so the next screen receives the id the draft holds once
                // stored.
                val draftId = context.mDraft.draftId
                context.findNavController()
                    .navigate(
                        Id.action_installmentCreditPersonalDataFragment_to_installmentCreditAddressFragment,
                        BundleFactory.createBundle(
                            "draftId", draftId,
                            "isConfirmation", false),
                        null)

            } else NavigationHelper.navigateWithArg("draftId",
                context.mDraft.draftId, context.findNavController(),
                Id.action_installmentCreditPersonalDataFragment_to_installmentCreditConfirmationFragment, null)
        }
    }
}
