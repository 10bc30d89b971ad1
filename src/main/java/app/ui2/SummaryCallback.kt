/*
 * Fills the balance panel of a BundleFactory owner when the balance request succeeds, formatting
 * the available and blocked balance as pt-BR currency. On success it marks the balance visible,
 * shows the expanded group with the collapse icon and dismisses progress. On error or failure it
 * only dismisses progress and shows an alert: "Voltar" for an API error body, "Ok" for a transport
 * failure.
 */
package app.ui2

import android.view.View
import app.account.model.ErrorBody
import app.balance.BundleHolder as BundleFactory
import androidx.core.content.ContextCompat
import api.ApiCallback
import app.paymentlink.CurrencyFormats
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import payments.balance.BalanceResponse
import retrofit2.Call

class SummaryCallback(
    owner: BundleFactory
) : ApiCallback<BalanceResponse>() {

    private val owner: BundleFactory = owner

    override fun onSuccess(o: BalanceResponse?) {
        val result = o as BalanceResponse

        val binding = owner.binding
        // A formatter for the Portuguese (Brazil) locale is fetched on each response.
        val format = CurrencyFormats.getCurrencyFormat("pt", "BR")

        // Unlike BalanceCallback, nothing is asserted here: a missing payload or amount is shown
        // as empty text.
        binding.textAvailableBalance.text = result.payload?.amounts?.availableBalance?.let { format.format(it) } ?: ""
        // The whole chain uses safe calls, so a null payload, amounts or blockedBalance falls
        // through to the empty string.
        binding.textPendingBalance.text = result.payload?.amounts?.blockedBalance?.let { format.format(it) } ?: ""

        // isBalanceVisible becomes true only on success. On error or failure the panel stays as it was.
        owner.isBalanceVisible = true
        binding.groupExpand.visibility = View.VISIBLE
        // ContextCompat.getDrawable also works below API 21, where Context.getDrawable does not
        // exist.
        binding.imgExpand.setImageDrawable(ContextCompat.getDrawable(owner.requireContext(), R.drawable.ic_expand_less_black_24dp))
        AppUtils.dismissProgress(owner.requireActivity())
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(owner.requireActivity())
        AppUtils.showAlertWithButton(owner.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<BalanceResponse>, t: Throwable) {
        AppUtils.dismissProgress(owner.requireActivity())
        AppUtils.showAlertWithButton(owner.requireActivity(), "Oops!", t.message, "Ok")
    }
}
