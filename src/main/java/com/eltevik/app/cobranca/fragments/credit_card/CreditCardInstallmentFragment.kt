/*
 * Runs a screen for a card charge paid in installments. It masks the amount, installment and card
 * fields. When the view is created it fetches card brands with billing types and an anticipation
 * limit, and it asks the server for the operation values when submitOperationValues is called.
 * Field edits, spinner picks and button taps go to listener and callback objects that receive this
 * fragment, and the public fields here are the state they share with it. Each request is sent only
 * after a root check passes, and a card scan result comes back through onActivityResult to fill in
 * the card fields.
 */
package com.eltevik.app.cobranca.fragments.credit_card

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.R
import app.cobranca.base.LocationFragment
import app.payment.model.BillingDescription as BillingTypes
import app.payment.model.BillingFlag as Flags
import app.payment.model.FeesDetail
import app.payment.model.LimitValueInfo
import creditcard.callbacks.CardLookupCallback
import creditcard.callbacks.CreditCardInstallmentClickListener
import creditcard.callbacks.CreditCardInstallmentFragmentArgs
import creditcard.callbacks.EditableAmountWatcher
import creditcard.callbacks.FormRestoreCallback
import creditcard.callbacks.InstallmentPreviewCallback
import creditcard.callbacks.InstallmentSelectionListener
import creditcard.callbacks.InstallmentWatcher
import creditcard.callbacks.BillingTypeListener
import creditcard.callbacks.CardNumberWatcher
import app.account.listener.CheckedChangeHandler
import app.bill.MaskWatcherBinder
import app.forms.IntFieldParser
import app.util.MaskedInputWatcher
import app.util.MaskUtils
import app.util.SessionPrefs
import security.RootDetector
import network.AuthInterceptor
import app.concurrent.TimeoutConfig
import app.callback2.RetrofitFactory
import app.callback2.BaseUrlProvider
import http.HttpClient
import androidx.navigation.NavArgsLazy as ArgsLazy
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_credit_card_installment.*

class CreditCardInstallmentFragment : LocationFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // The navigation arguments are parsed lazily on first read. Reading them while the fragment
    // has no arguments bundle throws IllegalStateException, and the first read in this class is in
    // onViewCreated.
    val viewModel: CreditCardInstallmentFragmentArgs by ArgsLazy(CreditCardInstallmentFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }


    // Both lists must be assigned before any read, or Kotlin throws
    // UninitializedPropertyAccessException. Nothing in this class assigns them.
    lateinit var mFlags: List<Flags>
    lateinit var mBillingTypes: List<BillingTypes>
    var currentSelection: FeesDetail? = null

    // These three money-mask watchers are kept in fields, unlike the card-number and due-date
    // watchers, so the same instances stay reachable from other members.
    lateinit var mEditableMask: TextWatcher
    lateinit var mFillAmountMask: TextWatcher
    lateinit var mFillInstallmentMask: TextWatcher

    var lastValue = 0.0

    var pendingRequest: LimitValueInfo? = null

    var viewModelFlag = false

    // Selects the branch in submitOperationValues. Only TAXA_AO_CLIENTE, VALOR_TOTAL and
    // VALOR_PARCELA produce a total. With the empty default, editableAmount stays null and the !!
    // below throws NullPointerException, so this must hold one of the three values before
    // submitting.
    var calculationMode: String = ""

    // Works out the total to send from the amount field in the current calculationMode, fills the
    // derived field on screen, reads the spinners and checkbox, and then queues the
    // operation-values request whose reply InstallmentPreviewCallback handles.
    fun submitOperationValues() {
        // This is sent only in VALOR_PARCELA mode, where the typed amount is the per-installment
        // value. The other modes send null.
        var installmentValue: String? = null
        val editableAmount = when (calculationMode) {
            "TAXA_AO_CLIENTE" -> edt_editable_amount.text.toString()
            "VALOR_TOTAL" -> {
                val amount = edt_editable_amount.text.toString()
                val clearedAmount = MaskUtils.unmaskMoney(amount)
                // Per-installment value = unmasked total ÷ installment count. For example, 100.00
                // ÷ 3 = 33.333…, which the next line rounds to 33.33. The masked text itself, not
                // a computed value, is returned as the total.
                val value = clearedAmount.toDouble().div(IntFieldParser.parseInt(edt_installment))
                val fillValue = BigDecimal(value).setScale(2, RoundingMode.HALF_EVEN)
                edt_fill_installment.setText("$fillValue")
                amount
            }
            "VALOR_PARCELA" -> {
                val amount = edt_editable_amount.text.toString()
                installmentValue = amount
                // Total = per-installment value × count, e.g. 50.00 × 3 = 150.00. It is written as
                // a plain two-decimal string, while the returned total below is pt-BR currency text,
                // "R$ 150,00".
                edt_fill_amount.setText("${BigDecimal(MaskUtils.unmaskMoney(amount).toDouble().times(IntFieldParser.parseInt(edt_installment))).setScale(2, RoundingMode.HALF_EVEN)}")
                NumberFormat.getCurrencyInstance(
                    Locale(
                        "pt",
                        "BR"
                    )
                ).format(MaskUtils.unmaskMoney(amount).toDouble().times(IntFieldParser.parseInt(edt_installment)))
            }
            else -> null
        }

        // Both spinners must hold a selected item of the expected type. A null selection fails the
        // cast, and a null billingType or typeFlag fails the !!.
        val billingDescription = spn_charge_type.selectedItem as BillingTypes
        val billingType = billingDescription.billingType!!
        val flag = spn_flags.selectedItem as Flags
        val typeFlag = flag.typeFlag!!
        val totalValue = editableAmount!!
        val installment = IntFieldParser.parseInt(edt_installment)
        val isAnticipate = ckb_anticipate_receipt.isChecked
        val profileId = SessionPrefs.getProfileId(activity)

        // On a rooted device only the alert is shown, and no request is queued.
        if (RootDetector(activity).isRooted) {
            showAlert("Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok",
                activity)

        }else{

            showProgress(activity)

            // A new Retrofit client is built for each request, with AuthInterceptor added. The
            // connect timeout of 60 seconds and the read timeout of 10 seconds each go through
            // TimeoutConfig.checkDuration under the name "timeout".
            val call = RetrofitFactory.build(
                BaseUrlProvider.parse("https://api.service.example/v4/"),
                HttpClient(HttpClient.HttpClientBuilder().also { client ->
                    client.interceptors.add(AuthInterceptor(activity))
                    client.connectTimeout = TimeoutConfig.checkDuration(
                        "timeout",
                        60L,
                        TimeUnit.SECONDS
                    )
                    client.readTimeout = TimeoutConfig.checkDuration(
                        "timeout",
                        10L,
                        TimeUnit.SECONDS
                    )
                }),
                BaseAPI::class.java
            ).getOperationValues(
                "PARCELADO",
                billingType,
                typeFlag,
                totalValue,
                installment,
                installmentValue,
                isAnticipate,
                null,
                profileId
            )

            // enqueue runs the call asynchronously, so this method returns before any reply. The
            // progress shown above is not dismissed here.
            call.enqueue(InstallmentPreviewCallback(this))

        }


    }

    // Handles only request code 4 when the returned intent carries a scan result. Every other
    // result is left to the superclass call alone.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 4: card scanner request
        if (requestCode == 4 && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            // The hasExtra check guarantees that the key exists. A key holding null would still
            // throw at the !!.
            val result: CreditCard = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)!!
            edt_card_number.setText(result.cardNumber)

            // When the scanned expiry is invalid, the due-date field keeps whatever it already
            // held. The same applies to the security code when the scan has no cvv.
            if (result.isExpiryValid) {
                // Month and year are joined with no separator and the month is zero-padded,
                // e.g. 7 and 2027 give "072027".
                edt_due_date.setText("${result.expiryMonth.toString().padStart(2, '0')}${result.expiryYear}")
            }
            if (result.cvv != null) {
                edt_security_code.setText(result.cvv)
            }
        }
    }


    // Hooks up the masks, restrictions and listeners, and starts the two startup requests. The
    // cast on the next line requires the host to be CreditCardActivity, or it throws
    // ClassCastException.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as CreditCardActivity).bottomNavigationView.visibility = View.VISIBLE

        // Reads the "restrictions" preferences file. A missing key counts as false, so
        // anticipation stays available by default.
        val sharedPreferences: SharedPreferences = requireContext().getSharedPreferences("restrictions", Context.MODE_PRIVATE)

        if(sharedPreferences.getBoolean("restriction_card_anticipate",false)){
            // This runs before CheckedChangeHandler is attached further down, so unchecking the
            // box here does not reach that handler.
            ckb_anticipate_receipt.isChecked = false
            ckb_anticipate_receipt.isEnabled = false
        }

        // 7: money mask
        mEditableMask = MaskedInputWatcher(7, edt_editable_amount)
        mFillAmountMask = MaskedInputWatcher(7, edt_fill_amount)
        mFillInstallmentMask = MaskedInputWatcher(7, edt_fill_installment)

        // The mask watchers are added before EditableAmountWatcher and InstallmentWatcher.
        // TextView calls watchers in the order they were added, so on each edit the mask sees the
        // change first.
        edt_editable_amount.addTextChangedListener(mEditableMask)
        edt_fill_amount.addTextChangedListener(mFillAmountMask)
        edt_fill_installment.addTextChangedListener(mFillInstallmentMask)
        MaskWatcherBinder.addMaskWatcher(14, edt_card_number, edt_card_number)
        edt_due_date.addTextChangedListener(MaskedInputWatcher(10, edt_due_date))

        // Each startup request repeats the root check and shows progress on its own. Both calls
        // can be in flight at the same time, and their callbacks receive this fragment.
        if (RootDetector(activity).isRooted) {
            showAlert("Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok",
                activity)

        }else{

            showProgress(activity)

            val call = RetrofitFactory.build(
                BaseUrlProvider.parse("https://api.service.example/v4/"),
                HttpClient(HttpClient.HttpClientBuilder().also { client ->
                    client.interceptors.add(AuthInterceptor(activity))
                    client.connectTimeout = TimeoutConfig.checkDuration(
                        "timeout",
                        60L,
                        TimeUnit.SECONDS
                    )
                    client.readTimeout = TimeoutConfig.checkDuration(
                        "timeout",
                        10L,
                        TimeUnit.SECONDS
                    )
                }),
                BaseAPI::class.java
            ).getBrandsBillingTypes()

            // FormRestoreCallback receives the reply from getBrandsBillingTypes.
            call.enqueue(FormRestoreCallback(this))

        }

        if (RootDetector(activity).isRooted) {
            showAlert("Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok",
                activity)

        }else{

            showProgress(activity)

            val call = RetrofitFactory.build(
                BaseUrlProvider.parse("https://api.service.example/v4/"),
                HttpClient(HttpClient.HttpClientBuilder().also { client ->
                    client.interceptors.add(AuthInterceptor(activity))
                    client.connectTimeout = TimeoutConfig.checkDuration(
                        "timeout",
                        60L,
                        TimeUnit.SECONDS
                    )
                    client.readTimeout = TimeoutConfig.checkDuration(
                        "timeout",
                        10L,
                        TimeUnit.SECONDS
                    )
                }),
                BaseAPI::class.java
            ).getAnticipationLimit()

            // CardLookupCallback receives the reply from getAnticipationLimit.
            call.enqueue(CardLookupCallback(this))

        }

        spn_flags.onItemSelectedListener = InstallmentSelectionListener(
            this
        )

        ckb_anticipate_receipt.setOnCheckedChangeListener(CheckedChangeHandler(this))
        // Each text watcher gets its own BooleanRef. It is a mutable boolean box from the Kotlin
        // runtime, starts as false, and lets the watcher keep a flag between calls.
        val amountFlag = Ref.BooleanRef()
        edt_editable_amount.addTextChangedListener(EditableAmountWatcher(this, amountFlag))

        val installmentFlag = Ref.BooleanRef()
        edt_installment.addTextChangedListener(InstallmentWatcher(this, installmentFlag))
        spn_charge_type.onItemSelectedListener = BillingTypeListener(this)
        val cardNumberFlag = Ref.BooleanRef()
        edt_card_number.addTextChangedListener(CardNumberWatcher(this, cardNumberFlag))

        til_card_number.setEndIconDrawable(R.drawable.ic_add_a_photo_black_24dp)

        // The end icon and the proceed button use the same listener class, told apart by the int
        // passed with this fragment.
        til_card_number.setEndIconOnClickListener(CreditCardInstallmentClickListener(this, 1))

        // Copies the confirmation argument once, at view creation, so the listeners can read it
        // from this field.
        this.viewModelFlag = viewModel.isConfirmation

        btn_proceed.setOnClickListener(CreditCardInstallmentClickListener(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_credit_card_installment, container, false)
    }

}
