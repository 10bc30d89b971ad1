/*
 * Fills the confirmation screen from the Payment passed in by either lookup screen, and builds the
 * payment request from it. onCreateView copies each Payment field into the layout, shows money in
 * pt-BR currency form and leaves the due date blank when it is missing. pay later reads the same
 * payment field together with the description as edited on screen, so the request carries the
 * total shown. The user, account and profile ids come from SessionPrefs.
 */
package com.eltevik.app.cobranca.fragments.payments

import api.ApiClient
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.account.listener.ActionClickListener
import app.cobranca.base.LocationFragment
import app.databinding.PaymentSlipBinding
import app.payments.model.Payment
import app.payments.ui.PaymentConfirmationCallback
import app.schedules.CurrencyTextFormatter
import app.util.DateUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.api.PaymentsApi
import payment.PaymentRequest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the bill found by its bar code or typed line (the "payment" argument) with today's date and
 * a description to type. Confirming (ActionClickListener 24) asks for the password; with the
 * location, pay sends the payment and PaymentConfirmationCallback shows the receipt.
 */
class PaymentsConfirmationFragment : LocationFragment() {

    lateinit var binding: PaymentSlipBinding
    /**
     * Null when the fragment opens without a "payment" argument; the fields then stay empty, and
     * pay sends a null barcode and value.
     */
    var payment: Payment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payments_confirmation, container, false)
        // PaymentsBarcodeReadFragment and PaymentsInsertCodeFragment put this argument with
        // bundleOf, which is why it is read back as a Serializable.
        payment = arguments?.getSerializable("payment") as Payment?
        payment?.let {
            binding.txvBeneficiaryName.text = it.beneficiaryName
            binding.txvBeneficiaryDocument.text = it.beneficiaryDocument
            binding.txvBank.text = "${it.bankCode} - ${it.bankName}"
            // Each amount falls back to 0.0 when missing, so its field shows a zero amount instead
            // of staying blank; the pt/BR locale gives the Brazilian real form.
            CurrencyTextFormatter.setCurrencyText("pt", "BR", it.value ?: 0.0, "numberFormat.format(amount)", binding.txvValue)
            CurrencyTextFormatter.setCurrencyText("pt", "BR", it.discount ?: 0.0, "numberFormat.format(amount)", binding.txvDiscount)
            CurrencyTextFormatter.setCurrencyText("pt", "BR", it.fees ?: 0.0, "numberFormat.format(amount)", binding.txvFees)
            CurrencyTextFormatter.setCurrencyText("pt", "BR", it.fine ?: 0.0, "numberFormat.format(amount)", binding.txvFine)
            CurrencyTextFormatter.setCurrencyText("pt", "BR", it.total ?: 0.0, "numberFormat.format(amount)", binding.txvTotal)
            // Same due-date form as the receipt; a missing or unparseable date leaves the field blank.
            binding.txvDueDate.text = it.dueDate?.let { dueDate ->
                try {
                    // Parses the server's timestamp with six fraction digits and prints only day,
                    // month and year.
                    SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                        .format(SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSSSS").parse(dueDate))
                } catch (e: ParseException) {
                    null
                }
            }
            binding.txvPayerName.text = it.payerName
            // Agency and account are each shown with their check digit after a dash.
            binding.txvAgency.text = "${it.agency}-${it.agencyDigit}"
            binding.txvAccount.text = "${it.accountNumber}-${it.accountDigit}"
            binding.txvBarcode.text = it.barcode
            // The description box starts with the bill's own description; pay sends whatever text
            // the box holds at confirmation.
            binding.edtDescription.setText(it.description)
        }
        // The payment date shown is today's date from DateUtils, not a date taken from the bill.
        binding.txvPaymentDate.text = DateUtils.currentDate
        binding.btnConfirm.setOnClickListener(ActionClickListener(this))
        return binding.root
    }

    /**
     * Pays the bill shown with the password typed and the location found.
     */
    fun pay(password: String, location: Location) {
        val request = PaymentRequest()
        request.setUserId(SessionPrefs.getUserId(requireContext()))
        request.setAccountId(SessionPrefs.getAccountId(requireContext()))
        request.setProfileId(SessionPrefs.getProfileId(requireContext()))
        request.setBarcode(payment?.barcode)
        // The value sent is payment.total, the same amount shown in txvTotal, not payment.value.
        request.setValue(payment?.total)
        // Read at confirmation time, so edits made after the screen opened are included.
        request.setDescription(binding.edtDescription.text.toString())
        request.setPassword(password)
        // The coordinates of the location passed in are sent with the payment.
        request.latitude = location.latitude
        request.longitude = location.longitude
        // The answer goes to PaymentConfirmationCallback, which holds this fragment in order to
        // show the result.
        ApiClient(requireContext()).retrofit.create(PaymentsApi::class.java).doPayment(request).enqueue(PaymentConfirmationCallback(this))
    }
}
