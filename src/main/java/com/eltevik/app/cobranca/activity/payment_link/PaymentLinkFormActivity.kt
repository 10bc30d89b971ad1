/*
 * onCreate attaches the currency masks and the form watchers, fills the charge-type spinner and
 * prefills the name from a margin result. It then asks for the anticipation limit unless the
 * device is rooted, and wires the generate button last in every case. The watchers and the
 * callback reach the screen through its public fields.
 */
package com.eltevik.app.cobranca.activity.payment_link

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import app.forms.ActivityClickListener
import app.payment.model.LimitValueInfo
import app.paymentlink.ChargeTypeListener
import app.paymentlink.PaymentFormDebounceWatcher
import app.paymentlink.PaymentFormTextWatcher
import app.paymentlink.PaymentLinkFormDataCallback
import app.paymentlink.model.CustomerData
import app.util.MaskedInputWatcher
import api.ApiClient
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import payroll.PayrollLoanSimulation
import security.RootDetector

/**
 * Form of a new payment link: customer name, charge type (the three labels ChargeTypeListener and
 * FillAmountUpdater compare against), typed amount, installments and the computed amount. The
 * anticipation limit is loaded on open; ActivityClickListener checks the form and sends it.
 */
class PaymentLinkFormActivity : BaseActivity() {

    /**
     * Set in onCreate, before any text can change; reading either one earlier throws.
     */
    lateinit var mEditableMask: MaskedInputWatcher
    lateinit var mFillAmountMask: MaskedInputWatcher

    /**
     * The highest amount whose receipt may be anticipated, set by PaymentLinkFormDataCallback.
     */
    var limitInfo: LimitValueInfo? = null

    /**
     * Sent as the link's customer only when the form has one.
     */
    var customerData: CustomerData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_link_form)

        val editableAmount = findViewById<EditText>(R.id.edt_editable_amount)
        // Mode 7 is the currency mask, so this field reads like "R$ 1.234,56", which
        // MaskUtils.unmaskMoney turns into "1234.56".
        mEditableMask = MaskedInputWatcher(7, editableAmount)
        editableAmount.addTextChangedListener(mEditableMask)
        // TextWatchers run in the order they are added, so PaymentFormTextWatcher sees each change
        // after the mask does.
        editableAmount.addTextChangedListener(PaymentFormTextWatcher(this))

        val fillAmount = findViewById<EditText>(R.id.edt_fill_amount)
        mFillAmountMask = MaskedInputWatcher(7, fillAmount)
        // The computed amount gets only the mask, with no form watcher of its own.
        fillAmount.addTextChangedListener(mFillAmountMask)

        findViewById<EditText>(R.id.edt_installment).addTextChangedListener(PaymentFormDebounceWatcher(this))

        // The order of the labels fixes the spinner positions 0 to 2.
        val chargeTypes = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            listOf("À Vista", "Parcelado - valor da venda", "Parcelado - valor da parcela")
        )
        chargeTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spn_charge_type).adapter = chargeTypes
        findViewById<Spinner>(R.id.spn_charge_type).onItemSelectedListener = ChargeTypeListener(this)

        // Opened from a margin result, the consulted client's name fills the form.
        intent?.getBundleExtra("bundle")?.getParcelable<PayrollLoanSimulation>("consult_margin_data")?.let {
            // Only the buyer's name is taken from the simulation; if any step is missing, the
            // field stays empty.
            findViewById<EditText>(R.id.edt_name).setText(it.buyerName)
        }

        // On a rooted device the limit is never asked for, so limitInfo stays null.
        if (RootDetector(this).isRooted()) {
            showAlertWithButton(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok"
            )
        } else {
            showProgress(this)
            ApiClient(this).api().anticipationLimit.enqueue(PaymentLinkFormDataCallback(this))
        }

        // Wired after the root check, so the button works on a rooted device too.
        findViewById<Button>(R.id.btn_generate_link).setOnClickListener(ActivityClickListener(this))
    }
}
