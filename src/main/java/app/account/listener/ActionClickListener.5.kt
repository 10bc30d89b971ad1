package app.account.listener

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProfessionalFragment
import com.eltevik.app.cobranca.rest.model.Jobs
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import navigation.NavigationHelper
import app.util.DateUtils

// Continue action of the installment credit professional form: clears the field errors,
// validates the job and address choices, saves them into the draft and navigates on.
class ActionClickListener(private val fragment: InstallmentCreditProfessionalFragment): View.OnClickListener {

    override fun onClick(view: View?) {
        // Stale messages from an earlier press are cleared first, so only errors set by this round
        // of validation stay visible.
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.error = null
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.isErrorEnabled = false
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_profession)!!.error = null
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_profession)!!.isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_establishment_name)
                ?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_establishment_name)
                ?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_admission_date)
                ?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_admission_date)
                ?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_postal_code)
                ?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_postal_code)
                ?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_address)
                ?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_address)
                ?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_address_number)
                ?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_address_number)
                ?.parent as TextInputLayout).isErrorEnabled = false
        (fragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)
                ?.parent as TextInputLayout).error = null
        (fragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)
                ?.parent as TextInputLayout).isErrorEnabled = false
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.error = null
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.isErrorEnabled = false
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.error = null
        fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.isErrorEnabled = false

        val hasErrors: Boolean

        if (fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.selectedItem != null) {
            // The selected class is matched by its display text. Any label not listed here,
            // "Aposentado" included, runs no validation and counts as error-free.
            hasErrors = when(fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.selectedItem.toString()) {
                "Autônomo" -> {
                    fragment.validateProfession(false)
                }
                "CLT" -> {
                    // The address check's result is passed in as the starting value, so address
                    // and profession errors combine into one flag.
                    fragment.validateProfession(fragment.validateAddressFields(false))
                }
                "Funcionário Público" -> {
                    fragment.validateProfession(fragment.validateAddressFields(false))
                }
                "Empresário" -> {
                    fragment.validateAddressFields(false)
                }
                else -> {
                    false
                }
            }
        }
        else {
            // Without a job class nothing else can be checked, so this error alone blocks saving.
            fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.error =
                "Confira sua classe profissional"

            hasErrors = true
        }

        // When any check fails, nothing is saved and the user stays on this form with the errors
        // shown.
        if (!hasErrors) {
            fragment.mDraft.jobClass = fragment.view?.findViewById<CustomSpinner>(R.id.csp_jobs_class)!!.selectedItem.toString()

            // Only "Aposentado" and "Empresário" skip the profession. For every other class the
            // selected item must be a Jobs, or this cast fails.
            if (fragment.mDraft.jobClass?.equals("Aposentado") != true && fragment.mDraft.jobClass?.equals("Empresário") != true) {
                fragment.mDraft.professionId = (fragment.view?.findViewById<CustomSpinner>(R.id.csp_profession)!!.selectedItem as Jobs).id
            }

            fragment.mDraft.establishmentName = fragment.view?.findViewById<EditText>(R.id.edt_establishment_name)!!.text.toString()
            fragment.mDraft.admissionDate = fragment.view?.findViewById<EditText>(R.id.edt_admission_date)!!.text.toString()
            fragment.mDraft.isJobSameAddress = fragment.view?.findViewById<CheckBox>(R.id.ckb_same_as_residential_address)!!.isChecked

            // A separate job address is copied only when the box is unchecked.
            if (!fragment.view?.findViewById<CheckBox>(R.id.ckb_same_as_residential_address)!!.isChecked) {
                fragment.mDraft.jobPostalCode = fragment.view?.findViewById<EditText>(R.id.edt_postal_code)!!.text.toString()
                fragment.mDraft.jobAddress = fragment.view?.findViewById<EditText>(R.id.edt_address)!!.text.toString()
                fragment.mDraft.jobAddressNumber = fragment.view?.findViewById<EditText>(R.id.edt_address_number)!!.text.toString()
                fragment.mDraft.jobAddressComplement = fragment.view?.findViewById<EditText>(R.id.edt_address_complement)!!.text.toString()
                fragment.mDraft.jobAddressNeighborhood = fragment.view?.findViewById<EditText>(R.id.edt_address_neighborhood)!!.text.toString()

                // State and city are written only when selected. Otherwise the draft keeps
                // whatever value it already held.
                if (fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.selectedItem != null) {
                    fragment.mDraft.jobState = fragment.view?.findViewById<CustomSpinner>(R.id.csp_state)!!.selectedItem.toString()
                }

                if (fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.selectedItem != null) {
                    fragment.mDraft.jobCity = fragment.view?.findViewById<CustomSpinner>(R.id.csp_city)!!.selectedItem.toString()
                }
            }
            else {
                // With the same-address box checked, any job address saved earlier is wiped so it
                // cannot outlive the choice.
                fragment.mDraft.jobPostalCode = null
                fragment.mDraft.jobAddress = null
                fragment.mDraft.jobAddressNumber = null
                fragment.mDraft.jobAddressComplement = null
                fragment.mDraft.jobAddressNeighborhood = null
                fragment.mDraft.jobState = null
                fragment.mDraft.jobCity = null
            }

            // The draft is stamped with the time of this save, not the time it was created.
            fragment.mDraft.date = DateUtils.getCurrentTimestamp()

            val database = MyApplication.database

            // When the database is null the save is skipped, but navigation below still happens.
            database?.draftDao()?.insert(fragment.mDraft)

            // In confirmation mode the form returns to the confirmation screen instead of moving
            // on to attachments.
            if (fragment.isConfirmation) {
                NavigationHelper.getController(fragment)!!.navigate(
                    R.id.action_installmentCreditProfessionalFragment_to_installmentCreditConfirmationFragment,
                    Bundle().apply {
                        // The draft id is read after the insert and passed under the "draftId" key
                        // the next screen reads.
                        val value = fragment.mDraft.draftId
                        putInt("draftId", value)
                    },
                    null
                )
            }
            else {
                NavigationHelper.getController(fragment)!!.navigate(
                    R.id.action_installmentCreditProfessionalFragment_to_installmentCreditAttachmentFragment,
                    Bundle().apply {
                        val value = fragment.mDraft.draftId
                        putInt("draftId", value)
                    },
                    null
                )
            }
        }
    }
}
