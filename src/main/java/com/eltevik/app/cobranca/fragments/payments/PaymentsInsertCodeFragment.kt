/*
 * Accepts a bill's 47-digit typed line, typed by the user or prefilled from the activity's
 * clipboard code, and looks the bill up with it. typedLine strips the spaces and dots the line is
 * printed with. isBarcodeValid checks the stripped text, and fetchPaymentByCode sends that same
 * stripped text, so both see one form. On success the confirmation screen opens with the Payment;
 * on an error or a network failure an alert is shown, and the user stays here to edit the line.
 */
package com.eltevik.app.cobranca.fragments.payments

import api.ApiClient
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import api.ApiCallback
import app.account.listener.ActionClickListener
import app.account.model.ErrorBody
import app.account.model.GenericResponse
import app.databinding.CodeConfirmationBinding
import app.payments.model.Payment
import app.util.AppUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payments.PaymentsActivity
import com.eltevik.app.cobranca.rest.api.PaymentsApi
import retrofit2.Call

/**
 * The bill's typed line (linha digitável) entered by hand, or brought from the clipboard by
 * PaymentsActivity. Confirming (ActionClickListener 25) checks the line, looks the bill up and
 * opens the payment confirmation with it.
 */
class PaymentsInsertCodeFragment : Fragment() {

    /**
     * Set in onCreateView; typedLine reads it with !!, so typedLine must not run before the view
     * is created.
     */
    var insertCodeBinding: CodeConfirmationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<CodeConfirmationBinding>(inflater, R.layout.fragment_payments_insert_code, container, false)
        insertCodeBinding = binding
        // A typed line copied from the clipboard arrives through the activity's "code" extra.
        val paymentCode = (activity as? PaymentsActivity)?.paymentCode
        // Only a text of typed-line length is prefilled, and a 44-digit bar code is left to the
        // camera screen. The check is on the raw text, so a line that still holds dots or spaces
        // is not prefilled.
        if (paymentCode != null && paymentCode.length == TYPED_LINE_LENGTH) {
            binding.edtCode.setText(paymentCode)
        }
        binding.btnConfirm.setOnClickListener(ActionClickListener(this))
        return binding.root
    }

    /**
     * The typed line without the spaces and dots it is printed with.
     */
    fun typedLine(): String =
        insertCodeBinding!!.edtCode.text.toString().replace(" ", "").replace(".", "")

    /**
     * A typed line is the bill's 47 digits; the bar code itself (44 digits) is read by the camera.
     */
    fun isBarcodeValid(): Boolean {
        // A printed line in dotted, spaced groups passes if 47 digits remain once spaces and dots
        // are removed; a dash or a letter anywhere fails it, since only spaces and dots are
        // stripped.
        val code = typedLine()
        // The '0'..'9' range accepts ASCII digits only, where Char.isDigit would also accept
        // digits from other scripts.
        return code.length == TYPED_LINE_LENGTH && code.all { it in '0'..'9' }
    }

    /**
     * Looks the bill up by its typed line; the confirmation screen opens with the answer.
     */
    fun fetchPaymentByCode() {
        // When this returns true, no request is sent and no progress is shown.
        if (AppUtils.checkRootAndAlert(requireActivity())) return
        AppUtils.showProgress(requireActivity())
        // Sends the stripped line, the same text that isBarcodeValid checked.
        ApiClient(requireContext()).retrofit.create(PaymentsApi::class.java).getPaymentDataFromCode(
            SessionPrefs.getUserId(requireContext()),
            SessionPrefs.getProfileId(requireContext()),
            typedLine()
        ).enqueue(object : ApiCallback<GenericResponse<Payment>>() {
            override fun onSuccess(result: GenericResponse<Payment>) {
                AppUtils.dismissProgress(requireActivity())
                // Opens the same confirmation destination as the camera screen, with the Payment
                // in "payment".
                NavHostFragment.findNavController(this@PaymentsInsertCodeFragment).navigate(
                    R.id.paymentsConfirmationFragment,
                    bundleOf("payment" to result.payload),
                    null
                )
            }

            override fun onError(errorBody: ErrorBody) {
                AppUtils.dismissProgress(requireActivity())
                // The line stays in the box, so the user can correct it and confirm again.
                AppUtils.showAlertWithButton(requireActivity(), "Oops!", errorBody.message, "Voltar")
            }

            override fun onFailure(call: Call<GenericResponse<Payment>>, t: Throwable) {
                AppUtils.dismissProgress(requireActivity())
                AppUtils.showAlertWithButton(requireActivity(), "Oops!", t.message, "Ok")
            }
        })
    }

    companion object {
        /**
         * Number of digits in a typed line once spaces and dots are removed.
         */
        const val TYPED_LINE_LENGTH = 47
    }
}
