/*
 * Gathers a payroll-loan proposal form. onCreate binds the form views, fills the state picker from
 * a bundled JSON asset and attaches input masks. When margin-consultation data arrives in the
 * intent, it prefills document and name and shows a proposal spinner in place of the direct-entry
 * group. Requests start from onCreate, text watchers and loadBuyer: covenants on open, the buyer
 * once the document is complete, and the address once the postal code is complete. Each response
 * goes to a callback object handed this activity, which reaches the form through the public
 * nullable view fields bound before any request starts.
 */
package com.eltevik.app.cobranca.activity.payroll_loan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import androidx.constraintlayout.widget.Group
import security.RootDetector
import payroll.PayrollLoanSimulation
import com.google.gson.Gson
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import network.AuthInterceptor
import app.account.model.Covenant
import app.account.model.PhoneNumber
import app.account.model.State
import app.forms.ActivityClickListener
import bill.ui.SpinnerItemClickListener
import app.util.MaskUtils
import app.util.MaskedInputWatcher
import app.util.SessionPrefs
import http.HttpClient
import app.concurrent.TimeoutConfig
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.payroll.ProposeFormCallback
import app.payroll.CepLookupCallback
import app.payroll.CovenantListCallback
import app.payroll.MessageListTypeToken
import java.io.IOException
import java.util.concurrent.TimeUnit

class PayrollLoanSendProposeActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Runs a buyer lookup for the document typed so far. On a rooted device it only shows an
         * alert and sends nothing; otherwise it shows progress and leaves the response to
         * ProposeFormCallback.
         */
        @JvmStatic
        fun loadBuyer(activity: PayrollLoanSendProposeActivity) {
            if (RootDetector(activity).isRooted) {
                activity.showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!")
            } else {
                activity.showProgress(activity)
                val httpClient = HttpClient.HttpClientBuilder()
                httpClient.interceptors.add(AuthInterceptor(activity))
                // The connect timeout is 60 seconds and the read timeout 10 seconds, the same pair
                // used by the covenant and postal-code requests below.
                httpClient.connectTimeout = TimeoutConfig.create("timeout", 60, TimeUnit.SECONDS)
                httpClient.readTimeout = TimeoutConfig.create("timeout", 10, TimeUnit.SECONDS)

                // A new client and API instance is built on every call; the auth interceptor added
                // above is what sets this request apart from the postal-code one.
                val api = RetrofitFactory.create(BaseUrlProvider.provide("https://application-api.lender.example/v4/"), HttpClient(httpClient), BaseAPI::class.java)
                // The document is sent as the field shows it, mask included, with the profile id
                // from session preferences; a missing field yields the text "null" through
                // Kotlin's nullable toString.
                val call = api.getBuyer(SessionPrefs.getProfileId(activity), activity.documentField?.text.toString())

                call.enqueue(ProposeFormCallback(activity))
            }
        }
    }

    /**
     * These views stay null until onCreate binds them; the callbacks and listeners that get this
     * activity read and fill them directly.
     */
    var documentField: EditText? = null
    var nameField: EditText? = null
    var birthdayField: EditText? = null
    var maleOption: RadioButton? = null
    var cellPhoneField: EditText? = null
    var phoneField: EditText? = null
    var postalCodeField: EditText? = null
    var addressField: EditText? = null
    var addressNumberField: EditText? = null
    var addressComplementField: EditText? = null
    var addressNeighborhoodField: EditText? = null
    var stateField: CustomSpinner? = null
    var cityField: CustomSpinner? = null
    var installmentAmountField: EditText? = null
    var installmentsNumberField: EditText? = null
    var covenantField: Spinner? = null
    var registrationField: EditText? = null

    /**
     * Parsed from the states asset in onCreate; it is null when the asset cannot be read, and the
     * state spinner receives that null.
     */
    var states: List<State>? = null
    var initialized = false
    var installments: List<Covenant>? = null
    var registrationNumber: String? = null
    /**
     * Present only when the intent bundle carries "consult_margin_data"; its presence picks which
     * layout group is shown and whether the form is prefilled.
     */
    var consultMarginData: PayrollLoanSimulation? = null

    var selectedInstallment = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payroll_loan_send_propose)

        documentField = findViewById(R.id.document_field)
        nameField = findViewById(R.id.name_field)
        birthdayField = findViewById(R.id.birthday_field)
        maleOption = findViewById(R.id.male_option)
        cellPhoneField = findViewById(R.id.cell_phone_field)
        phoneField = findViewById(R.id.cellphone_field)
        postalCodeField = findViewById(R.id.postal_code_field)
        addressField = findViewById(R.id.address_field)
        addressNumberField = findViewById(R.id.address_number_field)
        addressComplementField = findViewById(R.id.address_complement_field)
        addressNeighborhoodField = findViewById(R.id.address_neighborhood_field)
        stateField = findViewById(R.id.state_field)
        cityField = findViewById(R.id.city_field)
        installmentAmountField = findViewById(R.id.installment_amount_field)
        installmentsNumberField = findViewById(R.id.installments_number_field)
        covenantField = findViewById(R.id.covenant_field)
        registrationField = findViewById(R.id.registration_field)

        val btnSend = findViewById<Button>(R.id.proceed_button)

        // The whole asset is read into one buffer sized by available() and parsed with Gson using
        // MessageListTypeToken's type; an IOException leaves states null rather than ending
        // onCreate.
        try {
            val inputStream = assets.open("jsons/states_cities.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            states = Gson().fromJson(String(buffer), MessageListTypeToken().type)
        } catch (e: IOException) {
            e.printStackTrace()
            states = null
        }

        // These non-null assertions throw if the layout has no state or city view.
        stateField!!.setItemList(states)
        stateField!!.setHint(R.string.state)
        cityField!!.setHint(R.string.city)
        // Picking a state is handled by SpinnerItemClickListener, which receives this activity.
        stateField!!.setOnItemClickListener(SpinnerItemClickListener(this))

        // Each masked field gets its own MaskedInputWatcher built with a mode number and the
        // field; they are added before the lookup watchers further down.
        documentField?.let { it.addTextChangedListener(MaskedInputWatcher(2, it)) }
        birthdayField?.let { it.addTextChangedListener(MaskedInputWatcher(9, it)) }
        cellPhoneField?.let { it.addTextChangedListener(MaskedInputWatcher(5, it)) }
        phoneField?.let { it.addTextChangedListener(MaskedInputWatcher(4, it)) }
        postalCodeField?.let { it.addTextChangedListener(MaskedInputWatcher(6, it)) }
        installmentAmountField?.let { it.addTextChangedListener(MaskedInputWatcher(7, it)) }

        // The bundle is looked up under "bundle"; a missing bundle or a missing parcelable both
        // leave consultMarginData null.
        if (intent != null) {
            val bundle = intent.getBundleExtra("bundle")
            consultMarginData = bundle?.getParcelable("consult_margin_data")
            if (consultMarginData != null) {
                // the CPF comes as a number: its leading zeros are put back, as the margin screens do
                documentField?.setText(consultMarginData!!.buyerDocument.toString().padStart(11, '0'))
                nameField?.setText(consultMarginData!!.buyerName)
                // registrationNumber is taken from the margin data's healthInsurance value, not
                // from registrationField.
                registrationNumber = consultMarginData!!.healthInsurance
            }
        }

        // Unlike loadBuyer, this rooted-device alert carries an "Ok" button; in both branches the
        // rest of onCreate still runs.
        if (RootDetector(this).isRooted) {
            showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Ok")
        } else {
            showProgress(this)
            val httpClient = HttpClient.HttpClientBuilder()
            httpClient.interceptors.add(AuthInterceptor(this))
            httpClient.connectTimeout = TimeoutConfig.create("timeout", 60, TimeUnit.SECONDS)
            httpClient.readTimeout = TimeoutConfig.create("timeout", 10, TimeUnit.SECONDS)

            val api = RetrofitFactory.create(BaseUrlProvider.provide("https://application-api.lender.example/v4/"), HttpClient(httpClient), BaseAPI::class.java)
            // The covenant list needs no input, so it is requested once when the screen opens, and
            // CovenantListCallback handles the result.
            val call = api.covenant

            call.enqueue(CovenantListCallback(this))
        }

        if (consultMarginData != null) {
            findViewById<Group>(R.id.grp_payroll_loan_consult_margin).visibility = View.VISIBLE
            findViewById<Group>(R.id.grp_payroll_loan_direct).visibility = View.GONE

            // With margin data present, a null proposals list throws here; the spinner shows each
            // proposal through its toString, as ArrayAdapter does.
            val proposals = consultMarginData?.proposals!!
            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, proposals)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<Spinner>(R.id.spn_installments)?.adapter = adapter
        } else {
            findViewById<Group>(R.id.grp_payroll_loan_direct).visibility = View.VISIBLE
            findViewById<Group>(R.id.grp_payroll_loan_consult_margin).visibility = View.GONE
        }

        var lastLookedUpDocument: String? = null

        // This watcher is added after the document's mask watcher and after the prefill above, so
        // setting the document from the margin data never starts a lookup. The last looked-up
        // document is a local captured for the whole activity: a change that ends at a complete
        // length calls loadBuyer unless the text equals the document already looked up.
        documentField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val docLength = editable.toString().length

                // Look up the buyer when the document reaches a complete length; a repeat hit for the same text is skipped
                if (docLength == 14 || docLength == 18) {
                    val document = editable.toString()
                    if (document != lastLookedUpDocument) {
                        lastLookedUpDocument = document
                        loadBuyer(this@PayrollLoanSendProposeActivity)
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        })

        postalCodeField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // The check uses the text after the change and keeps no record of earlier codes, so
            // every change that leaves 9 characters sends a new lookup.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Query the address once the masked postal code is complete
                if (charSequence.toString().length == 9) {
                    val activity = this@PayrollLoanSendProposeActivity
                    // The code is read back from the field and unmasked with MaskUtils before it
                    // is put in the request.
                    val cep = MaskUtils.unmask(activity.postalCodeField?.text.toString())
                    activity.showProgress(activity)
                    val httpClient = HttpClient.HttpClientBuilder()
                    httpClient.connectTimeout = TimeoutConfig.create("timeout", 60, TimeUnit.SECONDS)
                    httpClient.readTimeout = TimeoutConfig.create("timeout", 10, TimeUnit.SECONDS)

                    // This lookup uses its own base URL, not the lender API used for the buyer and
                    // covenant calls, and sends no app credentials.
                    val api = RetrofitFactory.create(BaseUrlProvider.provide("https://viacep.com.br/ws/"), HttpClient(httpClient), BaseAPI::class.java)
                    api.getAddressByCep(cep).enqueue(CepLookupCallback(activity))
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // ActivityClickListener gets the whole activity, so the send step reads the form fields at
        // click time.
        btnSend.setOnClickListener(ActivityClickListener(this))
    }

    /**
     * Splits on single spaces and takes the first two pieces. For example, "11 98765-4321" gives
     * area code "11" and number "98765-4321" with country code "+55". Text with no space has no
     * second piece and indexing it throws, while a double space yields an empty number.
     */
    fun buildPhoneContact(areaCodeAndNumber: String, phoneType: String): PhoneNumber {
        val phoneNumberArray = areaCodeAndNumber.split(" ".toRegex()).toTypedArray()
        val areaCode = phoneNumberArray[0]
        val number = phoneNumberArray[1]

        val phoneNumber = PhoneNumber()
        phoneNumber.countryCode = "+55"
        phoneNumber.areaCode = areaCode
        phoneNumber.number = number
        phoneNumber.type = phoneType

        return phoneNumber
    }
}
