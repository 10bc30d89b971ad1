/*
 * Receives the balance query result for TransferValueFragment and writes the outcome back into it.
 * A successful reply closes the progress dialog, stores the available balance on the fragment and
 * shows it as a pt-BR currency label; an API error or a transport failure closes the dialog and
 * shows an alert with the message.
 */
package app.transfer

import android.util.Log
import app.account.model.ErrorBody
import api.ApiCallback
import app.paymentlink.CurrencyFormats
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.transfer.TransferValueFragment
import payments.balance.BalanceResponse
import retrofit2.Call

class TransferValueCallback internal constructor(val fragment: TransferValueFragment) : ApiCallback<BalanceResponse>() {
    override fun onSuccess(result: BalanceResponse) {
        // requireActivity throws IllegalStateException once the fragment is detached, so here that
        // case is only logged.
        try {
            AppUtils.dismissProgress(fragment.requireActivity())
        } catch (e: IllegalStateException) {
            Log.e("illegalStateException", e.message.toString())
        }
        val localeBR = CurrencyFormats.getCurrencyFormat("pt", "BR")
        // If any link in this chain is null, the stored balance and the label stay as they were.
        result.payload?.amounts?.availableBalance?.let {
            fragment.balance = it
            fragment.binding.txvAvailableValue.text = "Saldo disponível: ${localeBR.format(it)}"
        }
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!", (errorBody.message),
            "Voltar"
        )
    }

    override fun onFailure(call: Call<BalanceResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!", t.message,
            "Ok"
        )
    }
}
