/*
 * Displays a summary of an installment-credit draft, with per-section edit icons, add buttons and
 * a send-to-review button. onViewCreated loads the draft from the local database by the id in the
 * navigation arguments and stores it in mDraft. It then embeds an attachment list fragment and
 * fills each section, showing or hiding fields depending on which draft values are present. The
 * show/hide helpers and applyDraft all read mDraft, so they only work after that assignment.
 * Country, profession and state/city names come from JSON files in the app assets, parsed again on
 * every call.
 */
package com.eltevik.app.cobranca.fragments.installment_credit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.navArgs
import app.cobranca.viewmodel.AttachmentFragment
import app.attachment.model.Attachment
import app.cobranca.base.LocationFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import app.cobranca.model.Draft
import app.installment.credit.InstallmentCreditConfirmationFragmentArgs
import app.installment.credit.NavigationClickListener
import app.account.model.Address
import app.account.model.Country as Countries
import app.account.model.Job as Jobs
import app.account.model.ProfessionalInfo
import app.account.model.State as States
import java.io.IOException
import java.nio.charset.StandardCharsets

class InstallmentCreditConfirmationFragment : LocationFragment() {

    /**
     * Navigation arguments for this screen; only draftId is read here, as the key for loading the
     * draft in onViewCreated.
     */
    val args: InstallmentCreditConfirmationFragmentArgs by navArgs()
    /**
     * Assigned in onViewCreated before any helper runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDraft: Draft
    lateinit var mAttachmentsFragment: AttachmentFragment
    /**
     * Taken from the hosting InstallmentCreditActivity's installments list and handed to the
     * embedded attachment fragment as its initial list.
     */
    var attachments: ArrayList<Attachment>? = null

    companion object {
        const val DEFAULT_CODE = 0
    }


    /**
     * Sets professionalInfo.address from the job address fields of the draft, unless the draft
     * says the job shares the client's address. In that case the address passed in is used
     * unchanged. jobSameAddress is force-unwrapped, so a null value throws before any address is
     * built.
     */
    fun applyDraft(address: Address, professionalInfo: ProfessionalInfo) {
        var newAddress = address
        // Aplicar dados do rascunho de emprego
        if (!mDraft.jobSameAddress!!) {
            // A fresh Address is built so the caller's address object is never modified when the
            // job address differs.
            newAddress = Address()
            newAddress.zipCode = mDraft.jobPostalCode
            newAddress.street = mDraft.jobAddress
            newAddress.houseNumber = mDraft.jobAddressNumber
            newAddress.complement = mDraft.jobAddressComplement
            newAddress.neighborhood = mDraft.jobAddressNeighborhood
            // Scans every state parsed from the assets for the draft's job UF, then every city of
            // that state for the job city name. If nothing matches, newAddress keeps a null state
            // and city. If the asset fails to load, the safe call skips the whole loop.
            loadStatesCities()?.forEach { state ->
                if (state.uf == mDraft.jobState) {
                    state.cities.forEach { city ->
                        if (city.name == mDraft.jobCity) {
                            // The state id is derived from the first two characters of the
                            // matching city's id. For example, a city id of 3550308 gives "35", so
                            // the state id becomes 35. This is only valid while city ids have at
                            // least two characters.
                            state.id = Integer.valueOf(city.id.toString().substring(0, 2))
                            // The city list is dropped from the state attached to the address. The
                            // object comes from this call's own parse, so later calls are not
                            // affected. The forEach above keeps iterating the list reference it
                            // already holds.
                            state.cities = null
                            newAddress.state = state
                            newAddress.city = city
                        }
                    }
                }
            }
        }
        // Runs in both branches, so professionalInfo always ends up with either the caller's
        // address or the rebuilt job address.
        professionalInfo.address = newAddress
    }


    /**
     * Each edit icon gets its own listener, tied to this fragment and a distinct integer code from
     * 3 to 8. The buttons wired in onViewCreated use codes 0 to 2, so a new listener must pick a
     * code the listener understands.
     */
    fun setupEditListeners() {

        requireView().findViewById<ImageView>(R.id.img_propose_data_edit).setOnClickListener(
            NavigationClickListener(this, 3)
        )
        requireView().findViewById<ImageView>(R.id.img_personal_data_edit).setOnClickListener(
            NavigationClickListener(this, 4)
        )
        requireView().findViewById<ImageView>(R.id.img_address_edit).setOnClickListener(
            NavigationClickListener(this, 5)
        )
        requireView().findViewById<ImageView>(R.id.img_professional_data_edit).setOnClickListener(
            NavigationClickListener(this, 6)
        )
        requireView().findViewById<ImageView>(R.id.img_additional_data_edit).setOnClickListener(
            NavigationClickListener(this, 7)
        )
        requireView().findViewById<ImageView>(R.id.img_guarantees_data_edit).setOnClickListener(
            NavigationClickListener(this, 8)
        )

    }



    /**
     * Used for every job class except "Autônomo" and "Aposentado". It makes the establishment name
     * and admission date visible and copies their values from the draft as they are.
     */
    fun showEstablishmentFields() {
        requireView().findViewById<TextView>(R.id.txv_establishment_name_label).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txv_establishment_name).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txv_admission_date_label).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txv_admission_date).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txv_establishment_name).text = mDraft.establishmentName
        requireView().findViewById<TextView>(R.id.txv_admission_date).text = mDraft.admissionDate
    }


    /**
     * Hides the labels and values of every job address row, including the combined city row.
     */
    fun hideJobAddressFields() {
        requireView().findViewById<TextView>(R.id.txv_job_address_label).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address_number_label).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address_number).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address_complement_label).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address_complement).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address_neighborhood_label).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address_neighborhood).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address_city_label).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txv_job_address_city).visibility = View.GONE
    }


    /**
     * An empty or null job postal code counts as no job address at all, so all job address rows
     * are hidden. Otherwise every row is shown, even rows whose own value is empty.
     */
    fun showJobAddressFields() {
        if (mDraft.jobPostalCode.isNullOrEmpty()) {
            hideJobAddressFields()
        } else {
            requireView().findViewById<TextView>(R.id.txv_job_address_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address_number_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address_number).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address_complement_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address_complement).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address_neighborhood_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address_neighborhood).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address_city_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address_city).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_job_address).text = mDraft.jobAddress
            requireView().findViewById<TextView>(R.id.txv_job_address_number).text =
                mDraft.jobAddressNumber
            requireView().findViewById<TextView>(R.id.txv_job_address_complement).text =
                mDraft.jobAddressComplement
            requireView().findViewById<TextView>(R.id.txv_job_address_neighborhood).text =
                mDraft.jobAddressNeighborhood
            // The city row shows the city and UF together, for example "Campinas - SP".
            requireView().findViewById<TextView>(R.id.txv_job_address_city).text = "${mDraft.jobCity} - ${mDraft.jobState}"
        }
    }


    /**
     * Looks up the draft's professionId in the bundled jobs list and shows the name of the first
     * entry with that id. If no entry matches, the profession text keeps whatever the layout
     * already had.
     */
    fun showProfession() {
        requireView().findViewById<TextView>(R.id.txv_profession_label).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txv_profession).visibility = View.VISIBLE
        val jobs: List<Jobs>? = try {
            val inputStream = activity?.assets?.open("jsons/jobs.json")!!
            // The buffer is sized from available(), and a single read fills it. The bytes are then
            // decoded as UTF-8 before parsing.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, StandardCharsets.UTF_8)
            val jobsList: List<Jobs> =
                Gson().fromJson(json, object : TypeToken<List<Jobs?>?>() {}.type)
            jobsList
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            null
        }
        // The loop stops at the first matching id, so a duplicate id later in the file is never
        // used.
        for (localJob in jobs!!) {
            if (mDraft.professionId == localJob.id) {
                requireView().findViewById<TextView>(R.id.txv_profession).text = localJob.name
                break
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_installment_credit_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The draft is read synchronously from the Room-style DAO by the navigation argument id. A
        // missing draft throws here, before any view is filled.
        mDraft = MyApplication.database!!.draftDao().getById(args.draftId)!!

        val activity = activity as InstallmentCreditActivity
        // The attachment list is owned by the hosting activity, so this screen shows the same list
        // that earlier steps built up.
        attachments = activity.installments

        // The child fragment receives the list and a type tag through its arguments bundle. The
        // force-unwrap means the activity must already have a non-null list.
        mAttachmentsFragment = AttachmentFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("attachment_list", attachments!!)
                putString("attachment_type", "INSTALLMENT_CREDIT")
            }
        }

        // replace rather than add keeps at most one attachment fragment in the container when the
        // view is recreated.
        childFragmentManager.beginTransaction()
            .replace(R.id.fml_attachments_fragment_container, mAttachmentsFragment)
            .commit()


        requireView().findViewById<TextView>(R.id.txv_document).text = mDraft.document
        requireView().findViewById<TextView>(R.id.txv_birthday).text = mDraft.birthday
        requireView().findViewById<TextView>(R.id.txv_cellphone).text = mDraft.cellphone
        requireView().findViewById<TextView>(R.id.txv_monthly_income).text = mDraft.monthlyIncome
        requireView().findViewById<TextView>(R.id.txv_best_time_to_call).text =
            mDraft.bestHourToCall
        // An empty installment amount means a single total is shown. Otherwise the count and
        // per-installment value are combined: for example, 12 installments of 150,00 display as
        // "12 x 150,00".
        if (mDraft.installmentAmount.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txv_amount).text = mDraft.totalAmountValue
        } else {
            requireView().findViewById<TextView>(R.id.txv_amount).text =
                "${mDraft.installmentNumber} x ${mDraft.installmentAmount}"
        }
        requireView().findViewById<TextView>(R.id.txv_first_due_date).text = mDraft.firstDueDate
        requireView().findViewById<TextView>(R.id.txv_client).text = mDraft.name
        requireView().findViewById<TextView>(R.id.txv_gender).text = mDraft.gender
        requireView().findViewById<TextView>(R.id.txv_email).text = mDraft.email
        requireView().findViewById<TextView>(R.id.txv_rg).text = mDraft.rg
        requireView().findViewById<TextView>(R.id.txv_issuer).text = "${mDraft.issuer} - ${mDraft.issuerUf}"
        // Every country entry whose id equals the draft nationality sets the text, so with
        // duplicate ids the last match wins. If nothing matches, or the asset fails to load, the
        // text is left unchanged.
        loadCountries()?.forEach { localCountry ->
            if (mDraft.nationality == localCountry.id) {
                requireView().findViewById<TextView>(R.id.txv_nationality).text = localCountry.name
            }
        }
        // The birth place row is shown only when nationality is exactly 1000; any other value,
        // including null, hides it.
        if (mDraft.nationality != 1000) {
            requireView().findViewById<TextView>(R.id.txv_birth_place_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_birth_place).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txv_birth_place_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_birth_place).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_birth_place).text =
                "${mDraft.birthCity} - ${mDraft.birthState}"
        }
        requireView().findViewById<TextView>(R.id.txv_mothers_name).text = mDraft.mothersName
        requireView().findViewById<TextView>(R.id.txv_marital_state).text = mDraft.maritalState
        // The spouse rows are shown when the marital state contains "casado", ignoring case. A
        // null marital state throws at the force-unwrap instead of falling into the else branch.
        if (mDraft.maritalState?.contains("casado", ignoreCase = true)!!) {
            requireView().findViewById<TextView>(R.id.txv_spouses_name_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_spouses_name).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_spouses_document_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_spouses_document).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_spouses_income_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_spouses_income).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_spouses_name).text = mDraft.spousesName
            requireView().findViewById<TextView>(R.id.txv_spouses_document).text =
                mDraft.spousesDocument
            requireView().findViewById<TextView>(R.id.txv_spouses_income).text = mDraft.spousesIncome
        } else {
            requireView().findViewById<TextView>(R.id.txv_spouses_name_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_spouses_name).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_spouses_document_label).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.txv_spouses_document).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_spouses_income_label).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.txv_spouses_income).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.txv_postal_code).text = mDraft.zipCode
        requireView().findViewById<TextView>(R.id.txv_address).text = mDraft.address
        requireView().findViewById<TextView>(R.id.txv_address_number).text = mDraft.addressNumber
        // The complement is the only client address row that can be hidden; the other address rows
        // are always filled, even with null values.
        if (mDraft.addressComplement.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txv_address_complement_label).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.txv_address_complement).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txv_address_complement_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_address_complement).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_address_complement).text =
                mDraft.addressComplement
        }
        requireView().findViewById<TextView>(R.id.txv_address_neighborhood).text =
            mDraft.addressNeighborhood
        requireView().findViewById<TextView>(R.id.txv_address_city).text =
            "${mDraft.city} - ${mDraft.state}"
        requireView().findViewById<TextView>(R.id.txv_professional_class).text =
            mDraft.jobClass
        // The job class string picks which professional rows appear. "Autônomo" shows only the
        // profession. "Empresário" shows the job address and establishment but not the profession.
        // "Aposentado" hides all three groups. Any other value, including null, shows all of them.
        // Matching is exact and case-sensitive.
        when (mDraft.jobClass) {
            "Autônomo" -> {
                showProfession()
                hideJobAddressFields()
                requireView().findViewById<TextView>(R.id.txv_establishment_name_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_establishment_name).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_admission_date_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_admission_date).visibility = View.GONE
            }
            "Empresário" -> {
                requireView().findViewById<TextView>(R.id.txv_profession_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_profession).visibility = View.GONE
                showJobAddressFields()
                showEstablishmentFields()
            }
            "Aposentado" -> {
                requireView().findViewById<TextView>(R.id.txv_establishment_name_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_establishment_name).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_admission_date_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_admission_date).visibility = View.GONE
                hideJobAddressFields()
                requireView().findViewById<TextView>(R.id.txv_profession_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_profession).visibility = View.GONE
            }
            else -> {
                showJobAddressFields()
                showEstablishmentFields()
                showProfession()
            }
        }
        // The add button is shown only when none of the additional fields is filled
        var addAdditionalData = false
        if (mDraft.additionalPhone.isNullOrEmpty()) {
            addAdditionalData = true
            requireView().findViewById<TextView>(R.id.txv_additional_phone_label).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.txv_additional_phone).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txv_additional_phone_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_additional_phone).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_additional_phone).text =
                mDraft.additionalPhone
        }
        if (mDraft.referenceOneName.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txv_reference_one_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_reference_one).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txv_reference_one_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_reference_one).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_reference_one).text =
                "${mDraft.referenceOneName} - ${mDraft.referenceOnePhone}"
            addAdditionalData = false
        }
        if (mDraft.referenceTwoName.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txv_reference_two_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_reference_two).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txv_reference_two_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_reference_two).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_reference_two).text =
                "${mDraft.referenceTwoName} - ${mDraft.referenceTwoPhone}"
            addAdditionalData = false
        }
        if (mDraft.observation.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txv_observation_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_observation).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txv_observation_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_observation).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_observation).text = mDraft.observation
            addAdditionalData = false
        }
        // The add group and button and the edit icon are mutually exclusive, so the additional
        // data section always offers exactly one way back into editing.
        if (addAdditionalData) {
            requireView().findViewById<Group>(R.id.grp_additional_add).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_add_additional_data).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.img_additional_data_edit).visibility =
                View.GONE
        } else {
            requireView().findViewById<Group>(R.id.grp_additional_add).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_add_additional_data).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img_additional_data_edit).visibility =
                View.VISIBLE
        }
        // With no patrimony, the guarantee section depends only on the car plate. A plate shows
        // the car group and the edit icon. No plate shows the add button and the disclaimer
        // instead.
        if (mDraft.patrimony.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txv_patrimony_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_patrimony).visibility = View.GONE

            if (!mDraft.carLicensePlate.isNullOrEmpty()) {
                requireView().findViewById<Group>(R.id.grp_car).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txv_car_plate).text =
                    mDraft.carLicensePlate
                requireView().findViewById<TextView>(R.id.txv_car_model).text = mDraft.carModel
                requireView().findViewById<TextView>(R.id.txv_car_year).text = mDraft.carYear
                requireView().findViewById<TextView>(R.id.txv_car_fuel_type).text =
                    mDraft.carFuelType
                requireView().findViewById<TextView>(R.id.txv_car_renavan).text = mDraft.carRenavan
                requireView().findViewById<ImageView>(R.id.img_guarantees_data_edit).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.txv_guarantees_disclaimer).visibility =
                    View.GONE
                requireView().findViewById<Button>(R.id.btn_add_guarantees).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.btn_add_guarantees).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txv_guarantees_disclaimer).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.img_guarantees_data_edit).visibility =
                    View.GONE
                requireView().findViewById<Group>(R.id.grp_car).visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.txv_patrimony_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_patrimony).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_patrimony).text = mDraft.patrimony
            requireView().findViewById<ImageView>(R.id.img_guarantees_data_edit).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_add_guarantees).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_guarantees_disclaimer).visibility =
                View.GONE

            if (!mDraft.carLicensePlate.isNullOrEmpty()) {
                requireView().findViewById<Group>(R.id.grp_car).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txv_car_plate).text =
                    mDraft.carLicensePlate
                requireView().findViewById<TextView>(R.id.txv_car_model).text = mDraft.carModel
                requireView().findViewById<TextView>(R.id.txv_car_year).text = mDraft.carYear
                requireView().findViewById<TextView>(R.id.txv_car_fuel_type).text =
                    mDraft.carFuelType
                requireView().findViewById<TextView>(R.id.txv_car_renavan).text = mDraft.carRenavan
            } else {
                requireView().findViewById<Group>(R.id.grp_car).visibility = View.GONE
            }
        }
        // Listeners are attached after the visibility pass, so hidden views still carry listeners
        // and respond again if shown later.
        setupEditListeners()
        // The add and send buttons reuse NavigationClickListener with codes 0, 1 and 2, which do
        // not overlap the edit icon codes 3 to 8.
        requireView().findViewById<Button>(R.id.btn_add_additional_data).setOnClickListener(
            NavigationClickListener(this, 0)
        )
        requireView().findViewById<Button>(R.id.btn_add_guarantees).setOnClickListener(
            NavigationClickListener(this, 1)
        )
        requireView().findViewById<Button>(R.id.btn_send_to_review).setOnClickListener(
            NavigationClickListener(this, 2)
        )


        val callback: OnBackPressedCallback = object : OnBackPressedCallback(
            true // default to enabled
        ) {
            override fun handleOnBackPressed() {
                // finish() ends the whole activity, leaving the draft as it is in the database.
                requireActivity().finish()
            }
        }
        // The owner is the view lifecycle, not the activity, so this callback is removed with
        // this view. Back closes the whole activity instead of popping this fragment.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                callback
            )
    }

    /**
     * Parses the bundled countries list fresh on every call. It returns null after printing the
     * stack trace if the asset cannot be read. Only IOException is caught, so a null activity or
     * malformed JSON propagates to the caller.
     */
    fun loadCountries(): List<Countries>? {
        try {
            val inputStream = activity?.assets?.open("jsons/countries.json")!!
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, StandardCharsets.UTF_8)
            val countries: List<Countries> = Gson().fromJson(
                json, object : TypeToken<List<Countries?>?>() {
                }.type
            )
            // Gson can place null elements in the list, because the token allows nullable entries,
            // although the declared type says they are non-null.
            return countries
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }
        return null
    }


    /**
     * Same read-and-parse pattern as loadCountries, for the state list with nested cities. Because
     * each call returns new objects, applyDraft can modify the returned states without affecting
     * later lookups.
     */
    fun loadStatesCities(): List<States>? {
        try {
            //Read file from assets
            val inputStream = activity?.assets?.open("jsons/states_cities.json")!!
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, StandardCharsets.UTF_8)

            val states: List<States> = Gson().fromJson(
                json, object : TypeToken<List<States?>?>() {
                }.type
            )
            return states
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }
        return null
    }


}
