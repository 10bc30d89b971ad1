/*
 * Handles the terms list response for the terms fragment, and every outcome first dismisses the
 * progress indicator. Success swaps the adapter's items and redraws the whole list, which is
 * skipped if the adapter is null. An error body shows its message with a back button, and a
 * transport failure shows the throwable's message.
 */
package ralveren

import terms.TermsResponse as AccountDataResponse
import app.account.model.ErrorBody
import api.ApiCallback
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenTermsFragment
import retrofit2.Call

class AccountDataCallback2(
    private val fragment: BmpRalveRenTermsFragment
) : ApiCallback<AccountDataResponse>() {

    override fun onSuccess(result: AccountDataResponse) {
        AppUtils.dismissProgress(fragment.requireActivity())
        fragment.adapter?.apply {
            items = result.items
            notifyDataSetChanged()
        }
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            errorBody.message,
            "Voltar"
        )
    }

    override fun onFailure(call: Call<AccountDataResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            t.message,
            "Ok"
        )
    }

}
