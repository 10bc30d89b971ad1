/*
 * Receives the merchant account list for a contact and shows it in the fragment's RecyclerView
 * through a new ContactAccountsAdapter. Errors and network failures dismiss the progress indicator
 * and show an alert.
 */
package app.newcontact

import android.util.Log
import app.account.adapter.ContactAccountsAdapter
import app.account.model.ErrorBody
import app.account.model.GenericResponse
import api.ApiCallback
import app.account.model.MerchantAccount
import app.util.AppUtils
import com.eltevik.app.cobranca.fragments.bmp_transfer.ContactAccountsListFragment
import retrofit2.Call

class ContactAccountsCallback(val fragment:ContactAccountsListFragment): ApiCallback<GenericResponse<List<MerchantAccount>>>() {

    /**
     * requireActivity and requireContext throw IllegalStateException once the fragment is
     * detached; that is caught and logged, so a late response does nothing.
     */
    override fun onSuccess(o: GenericResponse<List<MerchantAccount>>) {
        val account = o as GenericResponse

        try {

            AppUtils.dismissProgress(fragment.requireActivity())

            // A null payload or binding throws NullPointerException, which the catch below does
            // not handle.
            val accountList = account.payload!!

            // The adapter also needs the fragment's contact, which must be non-null here.
            fragment.binding!!.rcvAccounts.adapter = ContactAccountsAdapter(fragment.requireContext(), accountList, fragment.contact!!)

        } catch (illegalStateException: IllegalStateException) {
            Log.e(
                "illegalStateException",
                illegalStateException.message.toString()
            )
        }


    }

    /**
     * Shows the server message with a back button, then dismisses progress.
     */
    override fun onError(errorBody: ErrorBody) {

        AppUtils.showAlertWithButton(fragment.requireActivity(),"Oops!", errorBody.message, "Voltar")
        AppUtils.dismissProgress(fragment.requireActivity())

    }

    /**
     * Dismisses progress, then shows the throwable's message.
     */
    override fun onFailure(call: Call<GenericResponse<List<MerchantAccount>>>, t: Throwable) {

        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(fragment.requireActivity(),"Oops!", t.message, "Ok")

    }
}
