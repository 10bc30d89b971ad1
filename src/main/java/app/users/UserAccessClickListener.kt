/*
 * Handles clicks in the edit-user flow in one of two modes, chosen by the order of the constructor
 * arguments. Mode 0 refuses to continue on a rooted device. Otherwise it shows progress and sends
 * a request marking the fragment's user "ENCERRADO", along with the session's establishment, user
 * and account ids. The reply goes to RevokedAccessCallback. Any other mode dismisses the dialog
 * and navigates up.
 */
package app.users

import android.app.Dialog
import android.view.View
import com.eltevik.app.cobranca.fragments.users_management.EditUserFragment
import com.eltevik.app.cobranca.rest.api.UserManagementApi
import security.RootDetector
import androidx.navigation.fragment.NavHostFragment
import app.util.SessionPrefs
import network.AuthInterceptor
import usermanagement.AddUserProfileRequest
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider

class UserAccessClickListener(val mode: Int, private val fragment: EditUserFragment, private val dialog: Dialog)
    :View.OnClickListener{

    /**
     * The (dialog, fragment) order gives mode 1, the close-and-navigate-up path used by
     * RevokedAccessCallback's Ok button.
     */
    constructor(dialog: Dialog, fragment: EditUserFragment)
            :this(1, fragment, dialog)

    /**
     * The (fragment, dialog) order gives mode 0, the path that sends the revoke request.
     */
    constructor(fragment: EditUserFragment, dialog: Dialog)
            :this(0, fragment, dialog)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val rootDetector = RootDetector(fragment.requireActivity())
                if (rootDetector.isRooted()) {
                    fragment.showAlert("Oops", "Desculpe, por motivos de " +
                            "segurança seu aparelho encontra-se com ROOTKIT e " +
                            "não podemos prosseguir!", "Ok", fragment.requireActivity())
                    // Returns before showProgress, so no request is sent and no progress indicator
                    // is left open on a rooted device.
                    return
                }

                fragment.showProgress(fragment.requireActivity())

                val request = AddUserProfileRequest(
                    fragment.user.userId, "ENCERRADO",
                    legalEstablishmentId = SessionPrefs.getEstablishmentId(fragment.context),
                    userId = SessionPrefs.getUserId(fragment.requireContext()),
                    accountId = SessionPrefs.getAccountId(fragment.requireContext()))
                val context = fragment.requireContext()
                // A fresh client and Retrofit service are built on every click. Every request
                // passes through AuthInterceptor, with a 60-second read timeout and a 10-second
                // connect timeout.
                val client = OkHttpClient.Builder()
                    .addInterceptor(AuthInterceptor(context))
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .build()
                val apiService = Retrofit.Builder().baseUrl(BaseUrlProvider.get("https://service.example/v4/"))
                    .addConverterFactory(GsonConverterFactory.create()).client(client).build()
                    .create(UserManagementApi::class.java)
                // enqueue returns at once and the callback runs later. The dialog is handed on so
                // the callback can dismiss it on success.
                apiService.updateUserProfileAccess(request).enqueue(RevokedAccessCallback(fragment, dialog))
            }

            else -> {
                dialog.dismiss()
                NavHostFragment.findNavController(fragment).navigateUp()
            }
        }
    }
}
