/*
 * Runs a recurring credit-card billing form. When the view is created, it wires input masks and
 * watchers and sends two asynchronous requests, one for billing brands and one for anticipation
 * limits. Each request goes through the same sequence: a root check, a progress indicator, an
 * authenticated HTTP client and a BaseAPI Retrofit call whose callback receives this fragment.
 * Later edits start more requests: a complete card number looks up its brand, and
 * requestOperationValues asks for installment values. The public mutable fields, and the fragment
 * itself, are handed to the listeners and callbacks, which are the only bridge between this class
 * and their results.
 */
package com.eltevik.app.cobranca.fragments.credit_card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.navigation.fragment.navArgs
import network.AuthInterceptor
import app.cobranca.base.LocationFragment
import app.bill.MaskWatcherBinder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import app.payment.model.BillingFlag as Flags
import creditcard.callbacks.AnticipationCallback
import creditcard.callbacks.CreditCardRecurrentFragmentArgs
import creditcard.callbacks.CreditCardRecurrentTextWatcher
import creditcard.callbacks.FlagsLoadCallback
import creditcard.callbacks.InstallmentsCallback
import creditcard.callbacks.RecurrentDelayedTextWatcher
import creditcard.callbacks.RecurrentFlagCallback
import creditcard.callbacks.RecurrentFormClickListener
import creditcard.callbacks.RecurrentInstallmentSelectListener
import creditcard.callbacks.RecurrentInstallmentTextWatcher
import app.forms.IntFieldParser
import app.forms.ParentResolver
import http.HttpClient
import io.card.payment.CreditCard
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import app.account.listener.CheckedChangeHandler
import app.account.model.Installment
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.payment.model.AnticipationResponse
import app.payment.model.BillingOptionsResponse
import app.payment.model.FeesDetail
import app.payment.model.InstallmentsResponse
import app.payment.model.LimitValueInfo
import app.payment.model.PaymentStringResponse
import retrofit2.Call
import security.RootDetector
import app.concurrent.TimeoutConfig
import app.util.MaskUtils
import app.util.MaskedInputWatcher
import app.util.SessionPrefs
import app.camera.DateValidator

class CreditCardRecurrentFragment : LocationFragment() {
    /**
     * DEFAULT_INDEX is the index given to the proceed button's listener. The other two
     * RecurrentFormClickListener instances get 1 and 2.
     */
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Starts null and is never assigned in this class.
     */
    var options: ArrayList<Installment>? = null
    /**
     * Always replaced in onViewCreated by the navigation argument isConfirmation, so the false
     * here holds only until the view exists.
     */
    var hasAnticipation = false
    /**
     * Nothing in this class assigns it, so reading it before another object sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flags: List<Flags>
    /**
     * navArgs resolves lazily from the fragment's arguments on first access, which here is in
     * onViewCreated.
     */
    private val viewModel: CreditCardRecurrentFragmentArgs by navArgs()
    var selectedBrand: FeesDetail? = null
    var installmentLimit: LimitValueInfo? = null

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_credit_card_recurrent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast requires CreditCardActivity as host and throws ClassCastException under any
        // other activity.
        val bottom = activity as CreditCardActivity
        bottom.bottomNavigationView.visibility = View.VISIBLE

        // The anticipation checkbox is forced off and disabled before its CheckedChangeHandler is
        // attached further down, so this change fires no handler.
        val cardPreferences = requireContext().getSharedPreferences("restrictions", Context.MODE_PRIVATE)
        val cardAnticipate = cardPreferences.getBoolean("restriction_card_anticipate", false)
        if (cardAnticipate) {
            view.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked = false
            view.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isEnabled = false
        }
        // Shown on every view creation, including when returning to this fragment, before any
        // request starts.
        showAlert("Cobrança", resources.getString(R.string.credit_card_recurrent_warning), "Ok", requireActivity())

        // The installment value field also gets RecurrentDelayedTextWatcher later, and Android
        // calls watchers in the order they were added, so this mask runs first.
        view.findViewById<EditText>(R.id.edt_installment_value).addTextChangedListener(MaskedInputWatcher(7, view.findViewById(R.id.edt_installment_value)))

        // The same EditText is passed both as the field to watch and as the target of the mask.
        MaskWatcherBinder.addMaskWatcher(
            14,
            view.findViewById<EditText>(R.id.edt_card_number),
            view.findViewById<EditText>(R.id.edt_card_number)
        )

        // The due date also gets a second watcher below, and this mask watcher runs before it.
        view.findViewById<EditText>(R.id.edt_due_date).addTextChangedListener(MaskedInputWatcher(10, view.findViewById(R.id.edt_due_date)))

        // On a rooted device an alert is shown and no request is sent, so flags and anticipation
        // data never arrive.
        if (RootDetector(activity).isRooted()) {
            showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Ok", activity)
        } else {
            showProgress(activity)
            val builder = HttpClient.HttpClientBuilder()
            builder.interceptors.add(AuthInterceptor(activity))
            // Both timeouts are resolved through TimeoutConfig.checkDuration under the key
            // "timeout", with 60 seconds passed for connect and 10 seconds for read.
            builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS)
            builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS)
            val client = HttpClient(builder)

            val call: Call<BillingOptionsResponse> =
                (RetrofitFactory.create(BaseUrlProvider.parse("https://application-api.billing.example/v4/"), client, BaseAPI::class.java) as BaseAPI)
                    .brandsBillingTypes
            // enqueue returns at once, and FlagsLoadCallback receives the fragment to handle the
            // response or failure on its own.
            call.enqueue(FlagsLoadCallback(this))
        }
        // A separate request with its own client. It can overlap with the brands call, and both
        // call showProgress.
        if (RootDetector(activity).isRooted()) {
            showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Ok", activity)
        } else {
            showProgress(activity)
            val builder = HttpClient.HttpClientBuilder()
            builder.interceptors.add(AuthInterceptor(activity))
            builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS)
            builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS)
            val client = HttpClient(builder)

            val call: Call<AnticipationResponse> =
                (RetrofitFactory.create(BaseUrlProvider.parse("https://application-api.billing.example/v4/"), client, BaseAPI::class.java) as BaseAPI)
                    .anticipationLimit
            call.enqueue(AnticipationCallback(this))
        }

        // Brand selection in the spinner is handled by RecurrentInstallmentSelectListener, which
        // holds the fragment.
        view.findViewById<Spinner>(R.id.spn_flags).onItemSelectedListener = RecurrentInstallmentSelectListener(this)

        view.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).setOnCheckedChangeListener(CheckedChangeHandler(this))

        // Each watcher gets its own Ref.BooleanRef, a mutable boolean holder the watcher can flip
        // between calls.
        val tmpOpValLen = Ref.BooleanRef()
        view.findViewById<TextInputEditText>(R.id.edt_installment_value).addTextChangedListener(RecurrentDelayedTextWatcher(tmpOpValLen, this))

        val tmpOpInLen = Ref.BooleanRef()
        view.findViewById<TextInputEditText>(R.id.edt_installment).addTextChangedListener(RecurrentInstallmentTextWatcher(tmpOpInLen, this))

        val tmpDdLen = Ref.BooleanRef()
        view.findViewById<EditText>(R.id.edt_due_date).addTextChangedListener(CreditCardRecurrentTextWatcher(tmpDdLen, this))

        // Copied after the anticipation request is enqueued, which is safe because callbacks run
        // only after onViewCreated returns.
        hasAnticipation = viewModel.isConfirmation

        view.findViewById<Button>(R.id.btn_proceed).setOnClickListener(RecurrentFormClickListener(this, DEFAULT_INDEX))
        // The disclaimer icon shares the listener class with the proceed button, told apart by
        // index 1.
        view.findViewById<ImageView>(R.id.img_anticipate_receipt_disclaimer).setOnClickListener(RecurrentFormClickListener(this, 1))

        // Toggled so the brand lookup runs once per completed card number
        var tmpCc16Len = false
        view.findViewById<EditText>(R.id.edt_card_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // A masked card number is complete at 19 characters. Once the flag is set, the
                // next edit that still leaves 19 characters clears it instead of sending another
                // request, so lookups alternate across consecutive 19-character edits. Dropping
                // below 19 also resets the flag.
                if (this@CreditCardRecurrentFragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.length == 19) {
                    if (!tmpCc16Len) {
                        tmpCc16Len = true
                        val clearData: String =
                            MaskUtils
                                .unmask(
                                    this@CreditCardRecurrentFragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.toString()
                                )

                        if (RootDetector(activity).isRooted()) {
                            showSimpleDialog("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", activity)
                        } else {
                            showProgress(activity)
                            val builder = HttpClient.HttpClientBuilder()
                            builder.interceptors.add(AuthInterceptor(activity))
                            builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS)
                            builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS)
                            val client = HttpClient(builder)
                            val call: Call<PaymentStringResponse> =
                                (RetrofitFactory.create(BaseUrlProvider.parse("https://application-api.billing.example/v4/"), client, BaseAPI::class.java) as BaseAPI)
                                    .getFlagByCardNumber(clearData)
                            call.enqueue(RecurrentFlagCallback(this@CreditCardRecurrentFragment))
                        }
                    } else {
                        tmpCc16Len = false
                    }
                } else {
                    // Any length other than 19 clears the flag and re-enables the brand spinner.
                    tmpCc16Len = false
                    this@CreditCardRecurrentFragment.view!!.findViewById<Spinner>(R.id.spn_flags).isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // The card number field's end icon becomes a camera image, and its click goes to the
        // listener with index 2.
        view.findViewById<TextInputLayout>(R.id.til_card_number).setEndIconDrawable(R.drawable.ic_add_a_photo_black_24dp)
        view.findViewById<TextInputLayout>(R.id.til_card_number).setEndIconOnClickListener(RecurrentFormClickListener(this, 2))
    }

    /**
     * Only request code 4 is handled here. Every other result goes no further than the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4) {
            var resultDisplayStr: String? = null
            // A null intent or a missing scan extra counts as a cancelled scan, and a dialog says
            // so.
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                // The extra must hold an io.card CreditCard, otherwise the cast throws.
                val scanResult: CreditCard = data.getParcelableExtra<Parcelable>("io.card.payment.scanResult")!! as CreditCard

                // Setting the text runs the watchers added in onViewCreated, including the brand
                // lookup watcher and the card mask.
                view!!.findViewById<EditText>(R.id.edt_card_number).setText(scanResult.cardNumber)
                if (scanResult.isExpiryValid) {
                    // Month and year are joined with no separator and the month is zero-padded:
                    // month 3 and year 2027 give "032027", and month 12 gives "122027". The due
                    // date mask watcher then receives that text.
                    view!!.findViewById<EditText>(R.id.edt_due_date).setText(scanResult.expiryMonth.toString().padStart(2, '0') + scanResult.expiryYear.toString())
                }
                // The security code field keeps its previous text when the scan returned no CVV.
                if (scanResult.cvv != null) {
                    view!!.findViewById<EditText>(R.id.edt_security_code).setText(scanResult.cvv)
                }
                // A postal code turns a successful scan into a dialog titled "Oops!". Without one,
                // resultDisplayStr stays null and no dialog appears.
                if (scanResult.postalCode != null) {
                    resultDisplayStr = "Postal Code: " + scanResult.postalCode + '\n'
                }
            } else {
                resultDisplayStr = "Scan was canceled."
            }

            resultDisplayStr?.let { showSimpleDialog("Oops!", it, requireActivity()) }
        }
    }

    /**
     * Public and not called inside this class. It returns without a message when either the value
     * or the installment count is empty, and it shows an error only for the due date.
     */
    fun requestOperationValues() {
        if (view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).text.isNullOrEmpty()) {
            return
        }
        if (view!!.findViewById<TextInputEditText>(R.id.edt_installment).text.isNullOrEmpty()) {
            return
        }
        // A non-null result from DateValidator.validateExpiry is taken as invalid: the parent
        // TextInputLayout shows the message and no request is sent.
        if (DateValidator.validateExpiry(view!!.findViewById<EditText>(R.id.edt_due_date).text.toString()) != null) {
            (ParentResolver.requireParent(
                view!!.findViewById<EditText>(R.id.edt_due_date),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout).error =
                "Precisamos da data de vencimento para calcular os valores"
            return
        } else {
            (ParentResolver.requireParent(
                view!!.findViewById<EditText>(R.id.edt_due_date),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout).error = null
            (ParentResolver.requireParent(
                view!!.findViewById<EditText>(R.id.edt_due_date),
                "null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout"
            ) as TextInputLayout).isErrorEnabled = false
        }
        // Requires a selected spinner item. With no selection the cast throws, and a brand whose
        // typeFlag is null throws at the next line.
        val billingFlag: Flags = view!!.findViewById<Spinner>(R.id.spn_flags).selectedItem as Flags
        val brandFilter: String = billingFlag.typeFlag!!
        val typeFlag: String? = null
        // The billing type is always the fixed string "MENSALISTA", while typeFlag and the fourth
        // argument are always sent as null.
        val types: String? = "MENSALISTA"
        // The installment count is parsed from the field by IntFieldParser, and the value is sent
        // as the raw masked text.
        val parcels: Int =
            IntFieldParser.parseInt(view!!.findViewById<TextInputEditText>(R.id.edt_installment))
        val operationValue: String =
            view!!.findViewById<TextInputEditText>(R.id.edt_installment_value).text.toString()
        val antecipateReceipt: Boolean =
            view!!.findViewById<CheckBox>(R.id.ckb_anticipate_receipt).isChecked
        // The due date is sent exactly as displayed, mask characters included.
        val expireDateFirstParcel: String = view!!.findViewById<EditText>(R.id.edt_due_date).text.toString()
        // The profile id comes from SessionPrefs for the current activity and goes last in the
        // call.
        val profileId: String = SessionPrefs.getProfileId(activity)
        if (RootDetector(activity).isRooted()) {
            showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Ok", activity)
        } else {
            showProgress(activity)
            val builder = HttpClient.HttpClientBuilder()
            builder.interceptors.add(AuthInterceptor(activity))
            builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS)
            builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS)
            val client = HttpClient(builder)
            val call: Call<InstallmentsResponse> =
                (RetrofitFactory.create(BaseUrlProvider.parse("https://application-api.billing.example/v4/"), client, BaseAPI::class.java) as BaseAPI)
                    .getOperationValues(
                        types,
                        typeFlag,
                        brandFilter,
                        null,
                        parcels,
                        operationValue,
                        antecipateReceipt,
                        expireDateFirstParcel,
                        profileId
                    )
            // InstallmentsCallback receives the fragment to present the calculated installments.
            call.enqueue(InstallmentsCallback(this))
        }
    }
}
