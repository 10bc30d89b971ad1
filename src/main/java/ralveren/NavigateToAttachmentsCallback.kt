/*
 * Moves the form fragment to the attachments screen once its API call succeeds, first dismissing
 * the progress dialog. On an error response or a failed call, it dismisses progress and shows an
 * alert instead, without navigating.
 */
package ralveren

import api.ApiCallback
import common.CommonResponse
import app.account.model.ErrorBody
import app.util.AppUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenFormFragment
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import retrofit2.Call

class NavigateToAttachmentsCallback(private val fragment: BmpRalveRenFormFragment) : ApiCallback<CommonResponse>() {

    override fun onSuccess(result: CommonResponse) {
        AppUtils.dismissProgress(fragment.requireActivity())
        NavigationHelper.findNavController(fragment).navigate(
            R.id.action_bmpRalveRenFormFragment_to_bmpRalveRenAttachmentsFragment, null, null
        )
    }

    /**
     * An error body keeps the user on the form and shows its message with a Voltar button.
     */
    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", errorBody.message, "Voltar")
    }

    /**
     * Failures show the throwable's message, which may be null, with an Ok button.
     */
    override fun onFailure(call: Call<CommonResponse?>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(), "Oops!", t.message, "Ok")
    }
}
