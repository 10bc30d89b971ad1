/*
 * Shows the professional-data step of an installment-credit request and fills it from a saved
 * draft. On view creation it loads state and job lists from bundled JSON assets into pickers and
 * wires listeners so that the chosen professional class and the same-as-residential checkbox
 * decide which work fields are shown. It then loads the draft named in the navigation arguments
 * and restores its class, profession, establishment, admission date and work address. The public
 * validate methods return a running error flag and mark each failing field, and the back handler
 * routes by the isConfirmation flag.
 */
package com.eltevik.app.cobranca.fragments.installment_credit

import app.account.listener.ActionClickListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cobranca.base.LocationFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import app.cobranca.model.Draft
import app.forms.SecondFieldErrorBinder
import app.forms.FieldTextFormatterF
import app.forms.FieldErrorBinderB
import app.forms.FieldTextFormatterA
import app.installment.credit.CepTextWatcher
import app.installment.credit.InstallmentCreditProfessionalFragmentArgs
import app.installment.credit.InstallmentDraftListTypeToken
import kotlinx.android.synthetic.main.fragment_installment_credit_professional.*
import app.bill.MaskWatcherBinder
import app.account.model.Job
import app.account.model.State
import app.camera.DateValidator
import java.io.IOException
import java.nio.charset.StandardCharsets

class InstallmentCreditProfessionalFragment : LocationFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Subclassing TypeToken keeps the generic List<Job?> type at runtime so Gson can build the
     * list in loadJobs.
     */
    private class JobListTypeToken : TypeToken<List<Job?>?>()

    /**
     * Null until onViewCreated reads the asset, and stays null if that read throws IOException.
     */
    var states: List<State>? = null

    /**
     * Set in onViewCreated from the database; the back callback reads its draftId, so it must be
     * assigned before back is pressed.
     */
    lateinit var mDraft: Draft

    private val navArgs: InstallmentCreditProfessionalFragmentArgs by navArgs()

    /**
     * Copied from the navigation arguments; chooses the back destination in handleOnBackPressed.
     */
    var isConfirmation = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_installment_credit_professional, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        MaskWatcherBinder.addMaskWatcher(6, edt_postal_code, edt_postal_code)

        MaskWatcherBinder.addMaskWatcher(9, edt_admission_date, edt_admission_date)

        // Reads the whole asset into one buffer sized by available() and parses it as UTF-8 JSON;
        // an IOException is printed and yields null instead of stopping the screen.
        val stateList = try {
            val inputStream = activity?.assets?.open("jsons/states_cities.json")!!
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, StandardCharsets.UTF_8)

            val gson = Gson()
            val listType = InstallmentDraftListTypeToken().type
            gson.fromJson<List<State>>(json, listType)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        states = stateList

        csp_state.setItemList(states)
        csp_state.setHint(R.string.state)
        // Picking a state replaces the city picker's list with that state's cities, indexed by the
        // same position as the states list.
        csp_state.setOnItemClickListener { position ->
            csp_city.setItemList(states!![position].cities)
        }

        val jobs = loadJobs()
        csp_profession.setItemList(jobs)
        csp_profession.setHint(R.string.job)

        // The order here must match the list used for restoring at the draft step below, since
        // both are addressed by index.
        val jobsClasses = listOf("CLT", "Autônomo", "Funcionário Público", "Empresário", "Aposentado")
        csp_jobs_class.setItemList(jobsClasses)
        csp_jobs_class.setHint(R.string.professional_class)

        edt_postal_code.addTextChangedListener(CepTextWatcher(this))
        // Checking hides the work address group, its label, admission date and establishment name,
        // and clears their text and pickers; unchecking only shows them again and does not bring
        // back cleared values.
        ckb_same_as_residential_address.setOnCheckedChangeListener { _, isChecked ->

            grp_address.isGone = isChecked
            txv_job_address_label.isGone = isChecked
            til_admission_date.isGone = isChecked
            til_establishment_name.isGone = isChecked

            if (isChecked) {
                edt_establishment_name.text = null
                edt_admission_date.text = null
                edt_postal_code.text = null
                edt_address.text = null
                edt_address_number.text = null
                edt_address_complement.text = null
                edt_address_neighborhood.text = null
                csp_city.clearText()
                csp_state.clearText()
            }
        }
        // Aposentado hides work fields and profession, Autônomo keeps profession and hides work
        // fields, Empresário shows work fields but hides profession, and CLT or Funcionário
        // Público show both. The order inside each branch matters because showWorkFields also
        // makes profession visible.
        csp_jobs_class.setOnItemClickListener {

            if (csp_jobs_class.selectedItem.toString() == "Aposentado") {
                hideWorkFields()
                csp_profession.isGone = true
            } else  if (csp_jobs_class.selectedItem.toString() == "Autônomo") {
                csp_profession.isVisible = true
                hideWorkFields()
            } else  if (csp_jobs_class.selectedItem.toString() == "Empresário") {
                showWorkFields()
                csp_profession.isGone = true
            } else {
                csp_profession.isVisible = true
                showWorkFields()
            }
        }

        isConfirmation = navArgs.isConfirmation
        // The draft for navArgs.draftId is read synchronously and must exist.
        mDraft = MyApplication.database!!.draftDao().getById(navArgs.draftId)!!
        // Restoring runs only for a draft that already has a job class; otherwise the pickers keep
        // their hints and the default layout.
        if (!mDraft.jobClass.isNullOrEmpty()) {

            val result = listOf("CLT", "Autônomo", "Funcionário Público", "Empresário", "Aposentado")
            if (mDraft.jobClass != null) {
                for (i in result.indices) {
                    // Matches on the first two letters, ignoring case, and does not break, so the
                    // last match wins; for example a stored "empresário" contains "Em" and selects
                    // index 3.
                    if (mDraft.jobClass?.contains(result[i].substring(0, 2), true)!!) {
                        csp_jobs_class.setSelectedItem(i)
                    }
                }
            }
            // Applies the same visibility table as the class click listener to the restored
            // selection.
            if (csp_jobs_class.selectedItem.toString() == "Aposentado") {
                hideWorkFields()
                csp_profession.isGone = true
            } else  if (csp_jobs_class.selectedItem.toString() == "Autônomo") {
                csp_profession.isVisible = true
                hideWorkFields()
            } else  if (csp_jobs_class.selectedItem.toString() == "Empresário") {
                showWorkFields()
                csp_profession.isGone = true
            } else {
                csp_profession.isVisible = true
                showWorkFields()
            }

            // The job list is read again from the asset, and the profession whose id equals the
            // draft's professionId is selected; a null professionId selects nothing.
            val r = loadJobs()!!
            for (i in r.indices) {
                if (mDraft.professionId != null && mDraft.professionId == r[i].id) {
                    csp_profession.setSelectedItem(i)
                }
            }

            edt_establishment_name.setText(mDraft.establishmentName)

            if (!mDraft.admissionDate.isNullOrEmpty()) {
                edt_admission_date.setText(mDraft.admissionDate)
            }

            // A work postal code different from the residential zipCode means a separate work
            // address, so the fields are filled; an equal one is taken to mean the checkbox was
            // checked.
            if (!mDraft.jobPostalCode.isNullOrEmpty()) {
                if (mDraft.jobPostalCode != mDraft.zipCode) {
                    ckb_same_as_residential_address.isChecked = false
                    edt_postal_code.setText(mDraft.jobPostalCode)
                    edt_address.setText(mDraft.jobAddress)
                    edt_address_number.setText(mDraft.jobAddressNumber)
                    edt_address_complement.setText(mDraft.jobAddressComplement)
                    edt_address_neighborhood.setText(mDraft.jobAddressNeighborhood)

                    // the index stays after the loop and picks the state whose cities are searched
                    var stateIndex = 0
                    // Finds the state by its uf code; if none matches, stateIndex ends equal to
                    // the list size.
                    while (stateIndex < states!!.size) {
                        if (states!![stateIndex].uf == mDraft.jobState) {
                            csp_state.setSelectedItem(stateIndex)
                            csp_city.setItemList(states!![stateIndex].cities)
                            break
                        }
                        stateIndex++
                    }

                    // With no matching state, getOrNull gives null and orEmpty an empty list, so
                    // no city is selected; for 27 states without a match, index 27 yields zero
                    // iterations.
                    for (i in states!!.getOrNull(stateIndex)?.cities.orEmpty().indices) {
                        if (states!![stateIndex].cities[i].name == mDraft.jobCity) {
                            csp_city.setSelectedItem(i)
                            break
                        }
                    }
                } else {
                    // The checkbox listener is already registered, so checking here also hides the
                    // address group and clears its fields; the establishment name and admission
                    // date are then set again from the draft.
                    ckb_same_as_residential_address.isChecked = true
                    edt_establishment_name.setText(mDraft.establishmentName)
                    edt_admission_date.setText(mDraft.admissionDate)
                }
            }
        }

        // Continue checks the fields that the chosen class asks for, saves them into the draft and goes on to the
        // attachments (ActionClickListener's professional-data case)
        btn_proceed.setOnClickListener(ActionClickListener(this))

        // Back goes to the address step, without validation.
        val callback = object : OnBackPressedCallback(true) {
            // In confirmation mode back returns to the confirmation screen; otherwise it opens the
            // address step with isConfirmation false so that step does not return here as a
            // confirmation.
            override fun handleOnBackPressed() {
                if (isConfirmation) {
                    findNavController().navigate(
                        R.id.action_installmentCreditProfessionalFragment_to_installmentCreditConfirmationFragment,
                        bundleOf("draftId" to mDraft.draftId)
                    )
                } else {
                    findNavController().navigate(
                        R.id.action_installmentCreditProfessionalFragment_to_installmentCreditAddressFragment,
                        bundleOf("draftId" to mDraft.draftId, "isConfirmation" to false)
                    )
                }
            }
        }
        // The callback's lifecycle owner is this fragment's view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Returns the incoming flag, raised if any field fails. Address fields are checked only when
     * the checkbox is unchecked. Admission date and establishment name follow the same rule.
     */
    fun validateWorkAddress(boolean: Boolean): Boolean {
        // Every failing field is marked before returning, so the user sees all errors at once
        // rather than only the first.
        var error = boolean
        if (!ckb_same_as_residential_address.isChecked) {
            // The formatter returns non-null when the text is invalid, and the binder puts the
            // message on the enclosing TextInputLayout two parents up.
            if (FieldTextFormatterF.formatText(edt_postal_code) != null) {
                val parent = edt_postal_code.parent.parent as TextInputLayout
                SecondFieldErrorBinder.bindError(edt_postal_code, parent)
                error = true
            }

            if (FieldTextFormatterA.formatText(edt_address) != null) {
                val parent = edt_address.parent.parent as TextInputLayout
                FieldErrorBinderB.bindError(edt_address, parent)
                error = true
            }

            if (FieldTextFormatterA.formatText(edt_address_number) != null) {
                val parent = edt_address_number.parent.parent as TextInputLayout
                FieldErrorBinderB.bindError(edt_address_number, parent)
                error = true
            }

            if (FieldTextFormatterA.formatText(edt_address_neighborhood) != null) {
                val parent = edt_address_neighborhood.parent.parent as TextInputLayout
                FieldErrorBinderB.bindError(edt_address_neighborhood, parent)
                error = true
            }

            // The pickers are checked by their selection, so text typed without picking an item
            // still fails.
            if (csp_state.selectedItem == null) {
                csp_state.error = "Confira o estado do seu endereço de trabalho"
                error = true
            }

            if (csp_city.selectedItem == null) {
                csp_city.error = "Confira a cidade do seu endereço de trabalho"
                error = true
            }
        }

        // The validator returns an error message or null, and that message is shown directly on
        // the date's layout.
        if (!ckb_same_as_residential_address.isChecked && DateValidator.validate(edt_admission_date.text.toString()) != null) {
            (edt_admission_date.parent.parent as TextInputLayout).error =
                DateValidator.validate(edt_admission_date.text.toString())
            error = true
        }

        if (!ckb_same_as_residential_address.isChecked && FieldTextFormatterA.formatText(edt_establishment_name) != null) {
            val parent = edt_establishment_name.parent.parent as TextInputLayout
            FieldErrorBinderB.bindError(edt_establishment_name, parent)
            error = true
        }
        return error
    }

    /**
     * Keeps a true flag passed in and raises it when no profession is picked, so it can be chained
     * after validateWorkAddress.
     */
    fun validateProfession(boolean: Boolean): Boolean {
        var error = boolean
        if (csp_profession.selectedItem == null) {
            csp_profession.error = "Confira sua profissão"
            error = true
        }
        return error
    }

    /**
     * Uses the same read-and-parse path as the states list; an IOException gives null.
     */
    fun loadJobs(): List<Job>? {

        val stateList = try {
            val inputStream = activity?.assets?.open("jsons/jobs.json")!!
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, StandardCharsets.UTF_8)

            val gson = Gson()
            val listType = JobListTypeToken().type
            gson.fromJson<List<Job>>(json, listType)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        return stateList
    }

    /**
     * Also makes profession and the checkbox visible, so a caller that must hide profession does
     * so after calling this.
     */
    fun showWorkFields() {
        grp_address.isVisible = true
        csp_profession.isVisible = true
        txv_job_address_label.isVisible = true
        ckb_same_as_residential_address.isVisible = true
        til_admission_date.isVisible = true
        til_establishment_name.isVisible = true
    }

    /**
     * Leaves profession untouched; each caller sets its visibility separately.
     */
    fun hideWorkFields() {
        grp_address.isGone = true
        txv_job_address_label.isGone = true
        ckb_same_as_residential_address.isGone = true
        til_admission_date.isGone = true
        til_establishment_name.isGone = true
    }
}
