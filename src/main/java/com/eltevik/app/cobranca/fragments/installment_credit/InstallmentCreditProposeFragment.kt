/*
 * Runs the proposal form for installment credit. When the view is ready, onViewCreated adds masks,
 * the amount tabs and the first-payment spinners. It then picks a draft id and loads a stored
 * draft, or builds a new Draft from the activity's extras. loadBuyer fetches a buyer profile by
 * document and copies it into both the form and `proposal`, or clears the form when no buyer comes
 * back. The fragment's fields `proposal`, `buyer` and `draftLoaded` are shared between these
 * paths, and `draftLoaded` decides whether a buyer lookup keeps the current draft or replaces it.
 */
package com.eltevik.app.cobranca.fragments.installment_credit

import app.account.listener.ActionClickListener
import app.account.listener.NavigationHelper
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.cobranca.base.LocationFragment
import com.google.android.material.tabs.TabLayout
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import com.eltevik.app.cobranca.shared.views.CustomViewPager
import com.eltevik.app.cobranca.shared.views.RadioGroupPlus
import app.cobranca.model.Draft
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.callback2.RunnableDispatcher
import app.installment.credit.DocumentTextWatcher
import app.installment.credit.InstallmentCreditProposeFragmentArgs
import app.installment.credit.ProposeTextWatcher
import app.bill.MaskWatcherBinder
import app.account.model.Address
import app.account.model.Applicant
import app.account.model.ErrorBody
import app.account.model.PhoneNumber
import app.account.model.ProfileResponse
import api.ApiCallback
import network.AuthInterceptor
import okhttp3.OkHttpClient
import app.pager.AmountPagerAdapter
import payroll.PayrollLoanSimulation
import retrofit2.Call
import app.simulation.Simulation
import app.util.DateUtils
import app.util.DocumentMaskWatcher
import app.util.SessionPrefs
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Mutable state here is read and written by onViewCreated, the loadBuyer callbacks and the
 * listeners that receive `this`.
 */
class InstallmentCreditProposeFragment : LocationFragment() {
    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    var submitting: Boolean = false
    /**
     * -1 means no draft. onViewCreated sets it from the navigation args or from the activity.
     */
    var draftId: Int = -1
    /**
     * Set to true once a stored draft has been read. loadBuyer then fills that draft instead of
     * creating a new one.
     */
    var draftLoaded: Boolean = false
    private var buyer: Applicant? = null
    /**
     * The draft being filled. It is replaced by the activity extras in onViewCreated and, when no
     * draft is loaded, by each buyer lookup.
     */
    var proposal: Draft? = null
    /**
     * When true, back navigates to the confirmation screen instead of finishing the activity.
     */
    var navigateOnBack: Boolean = false
    var pagerAdapter: AmountPagerAdapter? = null
    /**
     * Filled in onViewCreated. getFirstPaymentDate dereferences it with !!, so it must be called
     * only after onViewCreated.
     */
    private var months: List<String>? = null
    /**
     * Navigation arguments for this destination, read lazily through navArgs on first access.
     */
    private val viewModel by navArgs<InstallmentCreditProposeFragmentArgs>()
    /**
     * Built on first use, which happens in onViewCreated once the view exists. loadBuyer detaches
     * and reattaches this same instance.
     */
    val textWatcher: TextWatcher by lazy {
        DocumentMaskWatcher(findViewById(R.id.edt_document))
    }

    // Looks up a view inside the fragment's root view
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T = view?.findViewById<T>(id) as T

    /**
     * Builds "day/month/year" from the radio group and the two spinners. For example, with day_15
     * checked and "Março" selected, indexOf gives 2 and the month becomes 3, so the result is
     * "15/03/" followed by the selected year text.
     */
    fun getFirstPaymentDate(): String {
        // Used when no radio button is checked or when the checked id is none of the four listed.
        val deffault = "10"
        val day = when (findViewById<RadioGroupPlus>(R.id.rgp_first_payment_day).checkedRadioButtonId) {
            R.id.day_05 -> "05"
            R.id.day_15 -> "15"
            R.id.day_20 -> "20"
            R.id.day_25 -> "25"
            else -> deffault
        }

        // The month number is the item's position in `months` plus one. An item not found there
        // gives -1 + 1 = 0, which formats as "00".
        val month = months!!.indexOf(findViewById<CustomSpinner>(R.id.csp_first_payment_month_field).selectedItem) + 1

        val year = findViewById<CustomSpinner>(R.id.csp_first_payment_year_field).selectedItem as String

        // %02d pads the month to two digits. Day and year are inserted as text exactly as they
        // are.
        return String.format("%s/%02d/%s", day, month, year)
    }

    /**
     * Every lookup below depends on `view`, which is already set when this callback runs.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        // This field ends up with two watchers: the lazy mask watcher here and the
        // DocumentTextWatcher added further down. Both stay attached.
        findViewById<EditText>(R.id.edt_document).addTextChangedListener(textWatcher)
        MaskWatcherBinder.addMaskWatcher(9, findViewById<EditText>(R.id.edt_birthday), findViewById<EditText>(R.id.edt_birthday))
        MaskWatcherBinder.addMaskWatcher(4, findViewById<EditText>(R.id.edt_cellphone), findViewById<EditText>(R.id.edt_cellphone))
        MaskWatcherBinder.addMaskWatcher(6, findViewById<EditText>(R.id.edt_postal_code), findViewById<EditText>(R.id.edt_postal_code))
        MaskWatcherBinder.addMaskWatcher(7, findViewById<EditText>(R.id.edt_monthly_income), findViewById<EditText>(R.id.edt_monthly_income))
        MaskWatcherBinder.addMaskWatcher(11, findViewById<EditText>(R.id.edt_best_hour_to_call), findViewById<EditText>(R.id.edt_best_hour_to_call))

        // Two tabs are added. The `tabCount == 0` test selects only the first, because the count
        // is already 1 when the second tab is added.
        findViewById<TabLayout>(R.id.tab_installment_credit)
            .apply {
                addTab(newTab(), tabCount == 0)
                addTab(newTab(), tabCount == 0)
            }
            .also { tabLayout ->
                pagerAdapter = AmountPagerAdapter(childFragmentManager)
                tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.cvp_installment_credit))
                findViewById<CustomViewPager>(R.id.cvp_installment_credit).adapter = pagerAdapter
                // Each of the two tabs gets the installment_tab_layout view, and the title
                // TextView inside it is set by hand.
                tabLayout.getTabAt(0)?.setCustomView(R.layout.installment_tab_layout)
                (tabLayout.getTabAt(0)?.customView?.findViewById<View>(R.id.title) as TextView).text = "Valor da Parcela"
                tabLayout.getTabAt(1)?.setCustomView(R.layout.installment_tab_layout)
                (tabLayout.getTabAt(1)?.customView?.findViewById<View>(R.id.title) as TextView).text = "Valor Líquido"
            }

        // The list is in calendar order, so a month's index plus one is its month number in
        // getFirstPaymentDate.
        months = listOf("Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro")

        findViewById<CustomSpinner>(R.id.csp_first_payment_month_field).setItemList(months)
        findViewById<CustomSpinner>(R.id.csp_first_payment_month_field).apply {
            setHint(R.string.month_of_first_expire_date)
        }

        // The loop over 0..1 offers the current year and the next one as the only year choices.
        val years: MutableList<String> = mutableListOf()
        val year: Int = Calendar.getInstance()[Calendar.YEAR]

        for (i in 0..1) {
            years.add((year + i).toString())
        }

        findViewById<CustomSpinner>(R.id.csp_first_payment_year_field).setItemList(years)
        findViewById<CustomSpinner>(R.id.csp_first_payment_year_field).apply {
            setHint(R.string.year)
        }

        findViewById<EditText>(R.id.edt_document).addTextChangedListener(DocumentTextWatcher(this))

        findViewById<EditText>(R.id.edt_monthly_income).addTextChangedListener(ProposeTextWatcher(this))

        // Taken from the nav args. The back callback below reads it.
        navigateOnBack = viewModel.isConfirmation

        // Precedence is the nav-arg draftId, then the activity's installmentId, then -1. For
        // example, args -1 and an activity id of 7 give 7.
        draftId = if (viewModel.draftId != -1) {
            viewModel.draftId
        } else if ((activity as InstallmentCreditActivity).installmentId != -1) {
            (activity as InstallmentCreditActivity).installmentId!!
        } else {
            -1
        }
        // draftLoaded is set before any loadBuyer call below, so a later buyer lookup fills this
        // stored draft instead of replacing it.
        if (draftId != -1) {
            draftLoaded = true
            // The draft is read from the database directly on this thread. It is null if either
            // the database or the record is missing.
            proposal = MyApplication.database?.draftDao()?.getById(draftId)
            // onViewCreated already runs on the main thread, and runOnUiThread runs the runnable
            // at once when called from the UI thread.
            activity?.runOnUiThread(RunnableDispatcher(this))
        }
        // Each known key in the extras can replace `proposal`. They are handled in order
        // (simulation, margin consult, saved buyer), so a later one wins.
        val extras: Bundle? = (activity as InstallmentCreditActivity).bundle
        if (extras != null) {
            (extras.getSerializable("simulation") as Simulation?)?.simulationId?.let { simulationId ->
                proposal = Draft(DateUtils.currentTimestamp, "TRANSACAO_CREDITO_PARCELADO", buyer?.document)
                proposal!!.simulationId = simulationId
            }
            // This path builds a draft from a margin consult, fills the document field and fetches
            // the buyer for that document.
            extras.getParcelable<PayrollLoanSimulation>("consult_margin_data")?.let {
                val buyerDocument: String = it.buyerDocument.toString()
                // Pads the document to 11 digits and formats it as 000.000.000-00
                val document: String = buyerDocument.padStart(11, '0').let { padded ->
                    buildString {
                        // Example: buyerDocument "1234567890" pads to "01234567890" and becomes
                        // "012.345.678-90". padStart does not shorten longer input, and the
                        // substrings use only its first 11 characters.
                        append(padded.substring(0, 3)).append('.').append(padded.substring(3, 6)).append('.').append(padded.substring(6, 9)).append('-').append(padded.substring(9, 11))
                    }
                }
                // Replaces any draft made from the simulation above and keeps the consult's buyer
                // name.
                proposal = Draft(DateUtils.currentTimestamp, "TRANSACAO_CREDITO_PARCELADO", document)
                with(proposal!!) {
                    name = it.buyerName
                }
                findViewById<EditText>(R.id.edt_document).setText(document)
                loadBuyer(document)
            }
            if (extras.getSerializable("buyer") != null) {
                val savedBuyer = extras.getSerializable("buyer") as Applicant
                // The saved buyer's document is put in the field and the buyer is loaded again,
                // as for a margin consult above.
                activity?.runOnUiThread {
                    findViewById<EditText>(R.id.edt_document).setText(savedBuyer.getDocument())
                    loadBuyer(savedBuyer.getDocument())
                }
            }
        }
        // Proceed clicks are handed to ActionClickListener with this fragment.
        findViewById<Button>(R.id.btn_proceed).setOnClickListener(ActionClickListener(this))
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // This path needs a proposal with a non-null draftId. Otherwise the !! throws
                // before navigation.
                if (navigateOnBack) {
                    NavigationHelper.navigateWithArg("draftId", proposal?.draftId!!, this@InstallmentCreditProposeFragment.findNavController(), R.id.action_installmentCreditProposeFragment_to_installmentCreditConfirmationFragment, null)
                } else {
                    // Finishes the whole hosting activity, not just this fragment.
                    requireActivity().finish()
                }
            } // Handle the back button event
        }
        // The callback is tied to this fragment's view lifecycle, not to the activity's.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Shows progress and builds a fresh Retrofit client for each call, with an auth interceptor, a
     * 60-second read timeout and a 10-second connect timeout. It then requests the buyer for the
     * session's profile id and the given document. Each of the three callbacks dismisses progress
     * first.
     */
    fun loadBuyer(document: String) {
        showProgress(activity)
        (RetrofitFactory.create<BaseAPI>(BaseUrlProvider.provide("https://application-api.lending.example/v4/"), OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(activity))
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build(), BaseAPI::class.java) as BaseAPI).getBuyer(SessionPrefs.getProfileId(activity), document).enqueue(object : ApiCallback<ProfileResponse>() {
            // The server replied with an error body. Its message is shown in a dialog.
            override fun onError(errorBody: ErrorBody) {
                dismissProgress()
                showSimpleDialog("Oops", errorBody.getMessage(), activity)
            }

            // The call failed without a response. The throwable's message, which may be null, goes
            // into the dialog.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                dismissProgress()
                showSimpleDialog("Oops", t.message, activity)
            }

            override fun onSuccess(result: ProfileResponse) {
                val profileResponse: ProfileResponse = result as ProfileResponse
                dismissProgress()
                // The reply can arrive after the view is gone, and every findViewById below needs
                // `view`.
                if (view == null) return
                // A payload with a document counts as a known buyer. Anything else falls through
                // to clearing the form.
                if (profileResponse.payload != null && profileResponse.payload?.document != null) {
                    // With no stored draft, a new Draft is created from the field's current text,
                    // and the previous draft's simulationId is kept when it had one.
                    if (!draftLoaded) {
                        val previous = proposal
                        proposal = Draft(DateUtils.currentDate, "TRANSACAO_CREDITO_PARCELADO", findViewById<EditText>(R.id.edt_document).text.toString())
                        previous?.simulationId?.let { proposal?.simulationId = it }
                    }

                    buyer = profileResponse.payload
                    if (buyer?.getId() != null) {
                        proposal?.buyerId = buyer?.getId()
                    }
                    proposal?.document = buyer?.getDocument()
                    // Only the mask watcher is removed while the text is set in code.
                    // DocumentTextWatcher stays attached and still sees this change.
                    findViewById<EditText>(R.id.edt_document).removeTextChangedListener(textWatcher)
                    findViewById<EditText>(R.id.edt_document).setText(proposal?.document)
                    findViewById<EditText>(R.id.edt_document).addTextChangedListener(textWatcher)

                    if (!(buyer?.getBirthday().isNullOrEmpty())) {
                        proposal?.birthday = DateUtils.formatDate(buyer?.getBirthday())
                        findViewById<EditText>(R.id.edt_birthday).setText(DateUtils.formatDate(buyer?.getBirthday()))
                    }

                    if (!(buyer?.getPhones().isNullOrEmpty())) {
                        // Only the first phone is used. The field shows the formatted number,
                        // while the draft stores the area code and number joined without
                        // formatting.
                        val phone: PhoneNumber = buyer?.getPhones()!![0]

                        findViewById<EditText>(R.id.edt_cellphone).setText(phone.formattedNumber)
                        proposal?.cellphone = phone.areaCode + phone.number
                        proposal?.cellphoneId = phone.getPhoneId()
                    }

                    val address: Address? = buyer?.getAddress()
                    if (address != null) {
                        // Address fields are copied only when a zip code is present. A missing
                        // state or city leaves that field null.
                        if (!(address.getZipCode().isNullOrEmpty())) {
                            // The state and city are read through nested nullable getters, so a
                            // missing state or city object yields null.
                            findViewById<EditText>(R.id.edt_postal_code).setText(address.getZipCode())
                            proposal?.addressId = address.getRecordId()
                            proposal?.zipCode = address.getZipCode()
                            proposal?.address = address.getStreet()
                            proposal?.addressNumber = address.getHouseNumber()

                            if (!(address.getComplement().isNullOrEmpty())) {
                                proposal?.addressComplement = address.getComplement()
                            }

                            if (!(address.getNeighborhood().isNullOrEmpty())) {
                                proposal?.addressNeighborhood = address.getNeighborhood()
                            }

                            proposal?.state = address.getState()?.getUf()
                            proposal?.city = address.getCity()?.getName()
                        }
                    }

                    // Income, best hour to call and the fields below are copied only when
                    // non-empty, so a blank value leaves the draft's earlier value in place.
                    if (!(buyer?.getIncome().isNullOrEmpty())) {
                        findViewById<EditText>(R.id.edt_monthly_income).setText(buyer?.getIncome())
                        proposal?.monthlyIncome = buyer?.getIncome()
                    }

                    if (!(buyer?.getBestHourToCall().isNullOrEmpty())) {
                        proposal?.bestHourToCall = buyer?.getBestHourToCall()
                        findViewById<EditText>(R.id.edt_best_hour_to_call).setText(buyer?.getBestHourToCall())
                    }

                    // The name is copied without a check, so a null name overwrites any name
                    // already on the draft.
                    proposal?.name = buyer?.getName()

                    if (!(buyer?.getGender().isNullOrEmpty())) {
                        proposal?.gender = buyer?.getGender()
                    }

                    if (!(buyer?.getRg().isNullOrEmpty())) {
                        proposal?.rg = buyer?.getRg()
                    }

                    if (!(buyer?.getIssuer().isNullOrEmpty())) {
                        proposal?.issuer = buyer?.getIssuer()
                    }

                    if (!(buyer?.getUfIssuer().isNullOrEmpty())) {
                        proposal?.issuerUf = buyer?.getUfIssuer()
                    }

                    if (buyer?.getNationalityId() != null) {
                        proposal?.nationality = buyer?.getNationalityId()
                    }

                    if (!(buyer?.getBirthState().isNullOrEmpty())) {
                        proposal?.birthState = buyer?.getBirthState()
                    }

                    if (!(buyer?.getNaturalness().isNullOrEmpty())) {
                        proposal?.birthCity = buyer?.getNaturalness()
                    }

                    if (!(buyer?.getMothersName().isNullOrEmpty())) {
                        proposal?.mothersName = buyer?.getMothersName()
                    }

                    if (!(buyer?.getEmail().isNullOrEmpty())) {
                        proposal?.email = buyer?.getEmail()
                    }

                    if (!(buyer?.getMaritalStatus().isNullOrEmpty())) {
                        proposal?.maritalState = buyer?.getMaritalStatus()
                        // The match is case-insensitive and checks containment, so any status
                        // containing "casado" also copies the spouse fields. A missing spouse
                        // income is stored as "0,00".
                        if (proposal?.maritalState?.contains("casado", true)!!) {
                            proposal?.spousesName = buyer?.getSpousesName()
                            proposal?.spousesDocument = buyer?.getSpousesDocument()
                            if (!(buyer?.getSpousesIncome().isNullOrEmpty())) {
                                proposal?.spousesIncome = buyer?.getSpousesIncome()
                            } else {
                                proposal?.spousesIncome = "0,00"
                            }
                        }
                    }

                    // Professional data is copied only when a professional class is present. The
                    // occupation, establishment and admission date each have their own guard.
                    if (!(buyer?.getProfessionalInfo()?.getProfessionalClass().isNullOrEmpty())) {
                        proposal?.jobClass = buyer?.getProfessionalInfo()?.getProfessionalClass()
                        if (buyer?.getProfessionalInfo()?.getOccupationId() != null) {
                            proposal?.professionId = buyer?.getProfessionalInfo()?.getOccupationId()
                        }

                        if (!(buyer?.getProfessionalInfo()?.getEstablishmentName().isNullOrEmpty())) {
                            proposal?.establishmentName = buyer?.getProfessionalInfo()?.getEstablishmentName()
                        }

                        if (!(buyer?.getProfessionalInfo()?.getAdmissionDate().isNullOrEmpty())) {
                            proposal?.admissionDate = DateUtils.formatDate(buyer?.getProfessionalInfo()?.getAdmissionDate())
                        }

                        // The result depends on how Address implements equality. Two null
                        // addresses compare equal, which gives true.
                        proposal?.jobSameAddress = buyer?.getAddress() == buyer?.getProfessionalInfo()?.getAddress()

                        // Unlike the home address, the job address fields are copied as they are,
                        // nulls included, whenever the address object exists.
                        if (buyer?.getProfessionalInfo()?.getAddress() != null) {
                            proposal?.jobAddressId = buyer?.getProfessionalInfo()?.getAddress()?.getRecordId()
                            proposal?.jobPostalCode = buyer?.getProfessionalInfo()?.getAddress()?.getZipCode()
                            proposal?.jobAddress = buyer?.getProfessionalInfo()?.getAddress()?.getStreet()
                            proposal?.jobAddressNumber = buyer?.getProfessionalInfo()?.getAddress()?.getHouseNumber()
                            proposal?.jobAddressComplement = buyer?.getProfessionalInfo()?.getAddress()?.getComplement()
                            proposal?.jobAddressNeighborhood = buyer?.getProfessionalInfo()?.getAddress()?.getNeighborhood()
                            proposal?.jobState = buyer?.getProfessionalInfo()?.getAddress()?.getState()?.getUf()
                            proposal?.jobCity = buyer?.getProfessionalInfo()?.getAddress()?.getCity()?.getName()
                        }
                    }

                    if (!(buyer?.getPatrimony()?.getEquityValue().isNullOrEmpty())) {
                        proposal?.patrimony = buyer?.getPatrimony()?.getEquityValue()
                    }

                    // The vehicle details are copied only when a license plate is present, and
                    // they are then copied even if null.
                    if (!(buyer?.getPatrimony()?.getVehicle()?.getLicensePlate().isNullOrEmpty())) {
                        proposal?.carLicensePlate = buyer?.getPatrimony()?.getVehicle()?.getLicensePlate()
                        proposal?.carYear = buyer?.getPatrimony()?.getVehicle()?.getYear()
                        proposal?.carFuelType = buyer?.getPatrimony()?.getVehicle()?.getFuelType()
                        proposal?.carModel = buyer?.getPatrimony()?.getVehicle()?.getModel()
                        proposal?.carRenavan = buyer?.getPatrimony()?.getVehicle()?.getRenavan()
                    }

                    // Each reference is copied only when it has a name, and its phone is taken
                    // along with it.
                    if (!(buyer?.getReferences()?.getMainReference()?.getName().isNullOrEmpty())) {
                        proposal?.referenceOneName = buyer?.getReferences()?.getMainReference()?.getName()
                        proposal?.referenceOnePhone = buyer?.getReferences()?.getMainReference()?.getPhoneNumber()
                    }

                    if (!(buyer?.getReferences()?.getSecondaryReference()?.getName().isNullOrEmpty())) {
                        proposal?.referenceTwoName = buyer?.getReferences()?.getSecondaryReference()?.getName()
                        proposal?.referenceTwoPhone = buyer?.getReferences()?.getSecondaryReference()?.getPhoneNumber()
                    }
                } else {
                    // A previous buyer's draft is replaced, keeping its simulation id.
                    if (buyer != null && !draftLoaded) {
                        val previous = proposal
                        proposal = Draft(DateUtils.currentDate, "TRANSACAO_CREDITO_PARCELADO", findViewById<EditText>(R.id.edt_document).text.toString())
                        previous?.simulationId?.let { proposal?.simulationId = it }
                    }
                    // With no buyer found, the form's buyer fields are cleared. Income is reset to
                    // "0,00" instead of being left empty.
                    buyer = null
                    findViewById<EditText>(R.id.edt_birthday).text.clear()
                    findViewById<EditText>(R.id.edt_cellphone).text.clear()
                    findViewById<EditText>(R.id.edt_postal_code).text.clear()
                    findViewById<EditText>(R.id.edt_monthly_income).setText("0,00")
                    findViewById<EditText>(R.id.edt_best_hour_to_call).text.clear()
                }
            }
        })
    }

    /**
     * Inflates the layout without attaching it to the container. onViewCreated then wires up the
     * returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_installment_credit_propose, container, false)
    }

}
