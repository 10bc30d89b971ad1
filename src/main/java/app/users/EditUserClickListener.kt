/*
 * Handles two actions on the edit-user screen, chosen by actionType. Action 0 opens a
 * revoke-access confirmation dialog for the fragment's user. Any other value sends the profiles as
 * currently edited to the server. In that dialog, revoke goes to UserAccessClickListener and
 * cancel only closes it. The update response goes to AccessRequestCallback with the fragment.
 */
package app.users

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.users_management.EditUserFragment
import com.eltevik.app.cobranca.rest.api.UserManagementApi

import network.AuthInterceptor
import usermanagement.AddUserProfileRequest
import app.util.SessionPrefs
import security.RootDetector

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.callback2.BaseUrlProvider

class EditUserClickListener(
    private val editUserFragment: EditUserFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                editUserFragment.apply {
                    // The dialog is untitled and not cancelable, so back or an outside touch does
                    // not close it. Its transparent window background lets the layout's own shape
                    // show.
                    val dialog = Dialog(requireActivity()).apply {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        setCancelable(false)
                        setContentView(R.layout.revoke_alert_dialog)
                        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    }

                    val userName: TextView = dialog.findViewById(R.id.txv_user_name)
                    val accountNumber: TextView = dialog.findViewById(R.id.txv_user_account_number)
                    val document: TextView = dialog.findViewById(R.id.txv_user_document)
                    val revokeButton: Button = dialog.findViewById(R.id.btn_revoke)
                    val cancelButton: Button = dialog.findViewById(R.id.btn_cancel)

                    userName.text = user.name
                    accountNumber.text = "Cod. da conta: ${user.accountNumber}"
                    // CPF is zero-padded to 11 digits and shown as 000.000.000-00.
                    val documentParts = user.document!!.toString().padStart(11, '0').chunked(3)
                    document.text = "CPF: ${documentParts[0]}.${documentParts[1]}.${documentParts[2]}-${documentParts[3]}"

                    revokeButton.setOnClickListener(UserAccessClickListener(editUserFragment, dialog))
                    cancelButton.setOnClickListener(DialogDismissListener(dialog, 1))
                    dialog.show()
                }
            }
            else -> {
                editUserFragment.apply {
                    // On a rooted device only the alert is shown: no progress indicator and no
                    // request.
                    if (RootDetector(requireActivity()).isRooted()) {
                        showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Ok", requireActivity())
                    } else {
                        showProgress(requireActivity())

                        // status is null here. profiles are read from the adapter as currently
                        // edited.
                        val request = AddUserProfileRequest(
                            id = user.userId,
                            status = null,
                            legalEstablishmentId = SessionPrefs.getEstablishmentId(context),
                            profiles = profileAdapter.profiles,
                            userId = SessionPrefs.getUserId(requireContext()),
                            accountId = SessionPrefs.getAccountId(requireContext())
                        )
                        // This local is declared after the request, so the getEstablishmentId call
                        // above reads the fragment's context property, not this value.
                        val context = requireContext()
                        // A new client is built on each click, adding AuthInterceptor, a 10 second
                        // connect timeout and a 60 second read timeout.
                        val client = OkHttpClient.Builder()
                            .addInterceptor(AuthInterceptor(context))
                            .readTimeout(60, TimeUnit.SECONDS)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .build()
                        // The base URL comes from BaseUrlProvider given a default. enqueue is
                        // asynchronous, so onClick returns at once while the progress indicator
                        // stays up and the result arrives in AccessRequestCallback.
                        Retrofit.Builder().baseUrl(BaseUrlProvider.get("https://application-api.billing.example/v4/"))
                            .addConverterFactory(GsonConverterFactory.create()).client(client).build()
                            .create(UserManagementApi::class.java).updateUserProfile(request)
                            .enqueue(AccessRequestCallback(this))
                    }
                }
            }
        }
    }
}
