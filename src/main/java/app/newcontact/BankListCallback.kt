/*
 * Receives the bank list request result for the bank account form. On success it fills the banks
 * spinner, attaches a selection listener and reapplies a selection saved on TransferActivity. On
 * error or failure it dismisses the progress indicator and shows an alert.
 */
package app.newcontact

import app.account.model.ErrorBody
import bank.BankAccountResponse
import api.ApiCallback
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.fragments.bmp_transfer.TransferBankAccountFormFragment
import retrofit2.Call

class BankListCallback(private val fragment: TransferBankAccountFormFragment): ApiCallback<BankAccountResponse>() {

    /**
     * The progress indicator is dismissed before the spinner is filled.
     */
    override fun onSuccess(o: BankAccountResponse) {
        val bankListResponse = o as BankAccountResponse
        AppUtils.dismissProgress(fragment.requireActivity())
        val bankList = bankListResponse.banks
        fragment.binding!!.cspBanks.setItemList(bankList)
        fragment.binding!!.cspBanks.setHint(R.string.bank)
        // Action 0 makes a selection store its position as selectedTypeIndex and refresh the
        // account type visibility.
        fragment.binding!!.cspBanks.setOnItemClickListener(SpinnerItemClickListener(fragment, 0))

        val selectedIndex = (fragment.requireActivity() as TransferActivity).selectedTypeIndex
        // -1 means nothing was selected before; any other value is selected again and the
        // visibility refreshed, as a user selection would.
        if (selectedIndex != -1){
            fragment.binding!!.cspBanks.setSelectedItem(selectedIndex)
            fragment.updateAccountTypeVisibility()
        }

    }

    /**
     * Shows the server message with a back button; the alert comes before the progress dismissal
     * here.
     */
    override fun onError(errorBody: ErrorBody) {
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
        AppUtils.dismissProgress(fragment.requireActivity())

    }

    /**
     * Shows the throwable's message, which may be null.
     */
    override fun onFailure(call: Call<BankAccountResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }
}
