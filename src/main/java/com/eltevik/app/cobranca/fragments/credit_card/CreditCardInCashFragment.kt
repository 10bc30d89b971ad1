/*
 * Runs a card cash-payment screen. On view creation it masks the value, card number and expiry
 * fields. Unless the device is reported as rooted, it sends two authenticated requests: one for
 * card brands and billing types, one for the anticipation limit. Each request has its own callback
 * object that is given this fragment. The spinner, checkbox, text watchers and click listeners get
 * the fragment too. requestOperationValues fetches the released amount and date and writes them
 * into the layout. Card-scanner results come back through onActivityResult and fill the card
 * fields.
 */
package com.eltevik.app.cobranca.fragments.credit_card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.account.listener.CheckedChangeHandler
import app.account.model.ErrorBody
import app.bill.MaskWatcherBinder
import app.cobranca.base.LocationFragment
import app.concurrent.TimeoutConfig
import app.payment.model.BillingFlag
import app.payment.model.FeesDetail
import app.payment.model.InstallmentsResponse
import app.payment.model.LimitValueInfo
import app.paymentlink.CurrencyFormats
import app.util.MaskedInputWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import creditcard.callbacks.CardNumberTextWatcher
import creditcard.callbacks.CashDelayedTextWatcher
import creditcard.callbacks.CashFeesCallback
import creditcard.callbacks.CashFlagSelectListener
import creditcard.callbacks.CreditCardInCashClickListener
import creditcard.callbacks.CreditCardInCashFragmentArgs
import creditcard.callbacks.FlagsCallback
import api.ApiCallback
import network.AuthInterceptor
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import androidx.navigation.NavArgsLazy as LazyArgs
import retrofit2.Call
import http.HttpClient
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import security.RootDetector

class CreditCardInCashFragment : LocationFragment() {
    /**
     * Stays false until the end of onViewCreated, which copies it from the navigation argument
     * isConfirmation.
     */
    var anticipateEnabled = false
    /**
     * Set to the fees of the latest successful operation-values response and replaced on each
     * success; null until one arrives.
     */
    var releaseInfo: FeesDetail? = null
    var brandInfo: LimitValueInfo? = null
    /**
     * Not assigned in this class, so reading it before some collaborator sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingTypes : List<BillingFlag>
    /**
     * Decoded lazily from the fragment's arguments on first access; if the fragment has no
     * arguments bundle, that first access throws IllegalStateException.
     */
    private val viewModel: CreditCardInCashFragmentArgs by LazyArgs(CreditCardInCashFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    companion object {
        /**
         * Mode passed to the proceed button's click listener; the card-number end icon's listener
         * gets mode 1 instead.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * On a rooted device it only shows the alert and sends nothing. Otherwise it shows progress,
     * builds a fresh authenticated client with a 60-second read and 10-second connect timeout, and
     * enqueues the call asynchronously. Success, error and failure all dismiss the progress first,
     * so the indicator never outlives the request.
     */
    fun requestOperationValues(creditCardType: String?, billingType: String?,
                               creditCardBrand: String?, totalValue: String?,
                               installmentNumber: Int, installmentValue: String?,
                               anticipated: Boolean, creditCardValidThru: String?, profileId: String?) {
        if (RootDetector(activity).isRooted()) {
            showAlert("Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Ok", activity)
            return
        }
        showProgress(activity)
        val builder = HttpClient.HttpClientBuilder()
        val auth = AuthInterceptor(activity)
        builder.interceptors.add(auth)
        builder.readTimeout = TimeoutConfig.create("timeout", 60L, TimeUnit.SECONDS)
        builder.connectTimeout = TimeoutConfig.create("timeout", 10L, TimeUnit.SECONDS)
        val client = HttpClient(builder)

        val request = RetrofitFactory.create(
                BaseUrlProvider.baseUrl("https://api.payments.example/v4/"),
                client, BaseAPI::class.java) as BaseAPI
        val call = request.getOperationValues(creditCardType, billingType, creditCardBrand,
                totalValue, installmentNumber, installmentValue, anticipated, creditCardValidThru, profileId)

        call.enqueue(object : ApiCallback<InstallmentsResponse>() {
            override fun onSuccess(result: InstallmentsResponse) {

                dismissProgress()
                // With a null payload only the progress is dismissed, and the amount and preview
                // views keep whatever they showed before.
                val paymentModel= result.payload
                if (paymentModel != null) {
                    // The non-null assertion throws if the payload has no fees, before either text
                    // view is updated.
                    releaseInfo = paymentModel.fees!!
                    // The released value is converted to a double and shown as Brazilian currency.
                    val df = CurrencyFormats.getCurrencyFormat("pt", "BR")
                    val amount = paymentModel.releasedValue?.toDouble()
                    if (amount != null) {
                        // The safe calls matter because the response may arrive after the
                        // fragment's view is gone; then the lookups yield null and nothing is
                        // written.
                        view?.findViewById<TextView>(R.id.txv_released_amount)?.setText(df.format(amount))
                    }

                    val dateString = paymentModel.releasedDate
                    if (dateString != null) {
                        val txvPreview = view?.findViewById<TextView>(R.id.txv_preview)
                        // Reformats the server timestamp from the year-month-day-T-time pattern
                        // into day/month/year in the pt-BR locale.
                        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss")
                        var formattedText: String? = null
                        try {
                            val formattedDate: Date? = dateFormatter.parse(dateString)
                            val locale = Locale("pt", "BR")
                            val formatter = SimpleDateFormat("dd/MM/yyyy", locale)
                            formattedText = formatter.format(formattedDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        txvPreview?.setText(formattedText)
                    }

                }
            }

            override fun onError(error: ErrorBody) {
                dismissProgress()
                // Shows the message from the server's error body, as opposed to onFailure, which
                // reports a transport-level throwable.
                showAlert("Oops", error.message, "Ok", activity)
            }

            override fun onFailure(call: Call<InstallmentsResponse>, throwable: Throwable) {
                dismissProgress()
                showAlert("Oops", throwable.message, "Ok", activity)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the card scanner
        if (requestCode == 4) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                // The assertion relies on the hasExtra check just above.
                val scanResult = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)!!

                view?.findViewById<EditText>(R.id.edt_card_number)!!.setText(scanResult.cardNumber)
                if (scanResult.isExpiryValid) {
                    // Writes the month padded to two digits followed by the year as raw digits;
                    // for example, month 7 and year 2031 give "072031". The due-date watcher then
                    // formats it.
                    view?.findViewById<EditText>(R.id.edt_due_date)!!.setText(scanResult.expiryMonth.toString().padStart(2, '0') + "" + scanResult.expiryYear.toString())
                }
                // The security code is filled only when the scanner captured one; otherwise the
                // field is left as it was.
                if (scanResult.cvv != null) {
                    view?.findViewById<EditText>(R.id.edt_security_code)!!.setText(scanResult.cvv)
                }

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_credit_card_in_cash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as CreditCardActivity).bottomNavigationView.setVisibility(View.VISIBLE)

        // When the restriction flag is set, the anticipate box is unchecked and disabled. This
        // happens before its change listener is attached further down, so the forced uncheck does
        // not reach CheckedChangeHandler.
        val preferences = requireContext().getSharedPreferences("restrictions", Context.MODE_PRIVATE)
        val restrictionPreference = preferences.getBoolean("restriction_card_anticipate", false)
        if (restrictionPreference) {
            view.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).setChecked(false)
            view.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).setEnabled(false)
        }

        // TextWatchers run in the order they are added. These mask watchers are registered before
        // the delayed value watcher and the card-number watcher, so those see text after masking.
        view.findViewById<TextInputEditText>(R.id.edt_total_value).addTextChangedListener(MaskedInputWatcher(7, view.findViewById(R.id.edt_total_value)))
        MaskWatcherBinder.addMaskWatcher(14, view.findViewById(R.id.edt_card_number), view.findViewById(R.id.edt_card_number))
        view.findViewById<EditText>(R.id.edt_due_date).addTextChangedListener(MaskedInputWatcher(10, view.findViewById(R.id.edt_due_date)))

        // Each of the two startup requests has its own root check. On a rooted device the alert is
        // shown and neither the progress indicator nor the request starts.
        if (RootDetector(activity).isRooted()) {
            showAlert("Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok", activity)
        } else {
            showProgress(activity)
            val builder = HttpClient.HttpClientBuilder()
            val auth = AuthInterceptor(activity)
            builder.interceptors.add(auth)
            builder.readTimeout = TimeoutConfig.create("timeout", 60L, TimeUnit.SECONDS)
            builder.connectTimeout = TimeoutConfig.create("timeout", 10L, TimeUnit.SECONDS)
            val client = HttpClient(builder)

            val request = RetrofitFactory.create(
                BaseUrlProvider.baseUrl("https://api.payments.example/v4/"),
                client, BaseAPI::class.java
            ) as BaseAPI
            val call = request.getBrandsBillingTypes()

            // The callback is handed the fragment so it can deliver the brands and billing types
            // back to it.
            call.enqueue(FlagsCallback(this))
        }

        if (RootDetector(activity).isRooted()) {
            showAlert("Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok", activity)
        }
        else {
            showProgress(activity)
            val builder = HttpClient.HttpClientBuilder()
            val auth = AuthInterceptor(activity)
            builder.interceptors.add(auth)
            builder.readTimeout = TimeoutConfig.create("timeout", 60L, TimeUnit.SECONDS)
            builder.connectTimeout = TimeoutConfig.create("timeout", 10L, TimeUnit.SECONDS)
            val client = HttpClient(builder)

            val request = RetrofitFactory.create(
                BaseUrlProvider.baseUrl("https://api.payments.example/v4/"),
                client, BaseAPI::class.java
            ) as BaseAPI
            val call = request.getAnticipationLimit()

            // Like the brand request, this uses its own freshly built client and reports back
            // through a callback that holds the fragment.
            call.enqueue(CashFeesCallback(this))
        }

        view.findViewById<Spinner>(R.id.spn_flags).onItemSelectedListener = CashFlagSelectListener(this)
        view.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).setOnCheckedChangeListener(CheckedChangeHandler(this@CreditCardInCashFragment))
        // Each watcher gets its own mutable boolean holder, starting false, that it can flip
        // across text-change events.
        val qrcodeEditRecived = Ref.BooleanRef()
        view.findViewById<TextInputEditText>(R.id.edt_total_value).addTextChangedListener(CashDelayedTextWatcher(this@CreditCardInCashFragment, qrcodeEditRecived))
        val qrcodeCardRecived = Ref.BooleanRef()
        view.findViewById<EditText>(R.id.edt_card_number).addTextChangedListener(CardNumberTextWatcher(this@CreditCardInCashFragment, qrcodeCardRecived))
        view.findViewById<TextInputLayout>(R.id.til_card_number).setEndIconDrawable(R.drawable.ic_add_a_photo_black_24dp)
        // Tapping the camera end icon triggers the click listener in mode 1. A scan started from
        // there returns through onActivityResult.
        view.findViewById<TextInputLayout>(R.id.til_card_number).setEndIconOnClickListener(CreditCardInCashClickListener(this@CreditCardInCashFragment, 1))
        // First access here triggers the lazy argument parsing, so a missing arguments bundle
        // fails at this point.
        anticipateEnabled = viewModel.isConfirmation
        view.findViewById<Button>(R.id.btn_proceed).setOnClickListener(CreditCardInCashClickListener(this@CreditCardInCashFragment, DEFAULT_MODE))
    }
}
