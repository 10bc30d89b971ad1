/*
 * Carries out the confirmed actions of PPagReceiptFragment. As a password callback, it takes a
 * non-null password on a non-rooted device, shows progress and sends either a request-status
 * change or a transfer through a Retrofit client built for that one call. TransferSuccessCallback
 * or TransferConfirmCallback then handles the result. Those callbacks reuse this class in modes 2
 * and 3 as the action of their success dialog. There, onAction turns the screen into a receipt and
 * sets sharing, which ReceiptClickListener reads so that it goes back instead of asking for the
 * password again.
 */
package ppag

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.util.SessionPrefs
import security.RootDetector
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.ppag.PPagReceiptFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import rest.payload.PaymentRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import dialogs.ChatEvents
import http.HttpClient
import network.AuthInterceptor
import app.concurrent.TimeoutConfig
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider

// Mode 0 approves a pending request, any other mode sends a transfer to the contact
class ReceiptDialogCallback(private val fragment : PPagReceiptFragment,private val mode: Int) : ChatEvents.PasswordCallback,ChatEvents.DialogCallback{
    override fun onPasswordConfirmed(password: String?) {
        when(mode){
            0->{
                // A null password ends the call with no progress shown and no request sent.
                password?.let {
                    val activity = fragment.activity
                    val rootDetection = RootDetector(activity)

                    // The rooted-device check runs before any network work, so a rooted device
                    // never reaches the server.
                    if (rootDetection.isRooted()) {
                        fragment.showSimpleDialog("Oops","Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",activity
                        )


                    } else {
                        fragment.showProgress(activity)

                        val profileId = SessionPrefs.getProfileId(activity)
                        val userId = SessionPrefs.getUserId(activity)
                        val accountId = SessionPrefs.getAccountId(activity)
                        // Only the status, the password, the request id and the session's profile,
                        // user and account ids are filled in; the first ten values are null and
                        // the last is 0.
                        val paymentRequestBody = PaymentRequestBody(
                            null, null, null, null, null, null, null, null, null, null,
                            "APROVADA",
                            password,
                            fragment.args.request?.id,
                            profileId,
                            userId,
                            accountId, 0)

                        // Each confirmation builds its own HTTP client with the auth interceptor,
                        // a 60-second read timeout and a 10-second connect timeout, both timeouts
                        // passed through TimeoutConfig.checkDuration.
                        val clientBuilder = HttpClient.Builder()
                        clientBuilder.interceptors.add(AuthInterceptor(activity))
                        clientBuilder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS)
                        clientBuilder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS)
                        // BaseUrlProvider.get receives a default base URL, and the resulting
                        // BaseAPI instance serves only this one changeRequestStatus call.
                        val call = Retrofit.Builder()
                            .baseUrl(BaseUrlProvider.get("https://application-api.nuvex.example/v4/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(HttpClient(clientBuilder))
                            .build()
                            .create(BaseAPI::class.java)
                            .changeRequestStatus(paymentRequestBody)
                        // TransferSuccessCallback dismisses the progress shown above in every
                        // outcome.
                        call.enqueue(
                            TransferSuccessCallback(fragment)
                        )
                    }
                }
            }
            else->{
                password?.let {
                    val activity = fragment.activity
                    val rootDetection = RootDetector(activity)

                    if (rootDetection.isRooted()) {
                        fragment.showSimpleDialog("Oops","Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",activity
                        )


                    } else {
                        fragment.showProgress(activity)
                        // The body carries the contact's transferenceValue and profileId, the
                        // session's profile id and the password; a null contact leaves the first
                        // two null.
                        val contact = fragment.args.contact
                        val paymentRequestBody = PaymentRequestBody(
                            null,
                            contact?.transferenceValue,
                            SessionPrefs.getProfileId(activity),
                            contact?.profileId,
                            null, null, null, null, null, null, null,
                            password,
                            null, null, null, null, 0
                        )



                        val clientBuilder = HttpClient.Builder()
                        clientBuilder.interceptors.add(AuthInterceptor(activity))
                        clientBuilder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS)
                        clientBuilder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS)
                        val call = Retrofit.Builder()
                            .baseUrl(BaseUrlProvider.get("https://application-api.nuvex.example/v4/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(HttpClient(clientBuilder))
                            .build()
                            .create(BaseAPI::class.java)
                            .pPagTransfer(paymentRequestBody)
                        // TransferConfirmCallback dismisses the progress and, on success, shows
                        // the dialog whose action is this class in mode 3.
                        call.enqueue(
                            TransferConfirmCallback(fragment)
                        )
                    }
                }
            }

        }
    }

    override fun onAction() {
        when (mode) {
            // Mode 2, reached after an approval, hides the edit button with GONE so the button's
            // space is freed; every other mode uses INVISIBLE, which keeps that space in the
            // layout.
            2->{
                (fragment.view?.findViewById<View>(R.id.change_data_button) as Button).visibility = View.GONE
                (fragment.view?.findViewById<View>(R.id.shared_button) as TextView).visibility = View.VISIBLE
                // Setting sharing makes a later mode 1 press in ReceiptClickListener act as back.
                fragment.sharing = true
                (fragment.view?.findViewById<View>(com.eltevik.app.cobranca.R.id.title) as TextView).text = "Comprovante"
            }
            else -> {
                (fragment.view?.findViewById<View>(R.id.change_data_button) as Button).visibility = View.INVISIBLE
                (fragment.view?.findViewById<View>(R.id.shared_button) as TextView).visibility = View.VISIBLE
                fragment.sharing = true
                (fragment.view?.findViewById<View>(com.eltevik.app.cobranca.R.id.title) as TextView).text = "Comprovante"
            }
        }
    }
}
