/*
 * Handles clicks for the form screen's buttons, with actionId choosing the behavior: 0 goes back,
 * 1 confirms, and any other value shares the receipt. After a completed request, confirm restarts
 * PPagActivity. Otherwise, on a device RootDetector does not flag, confirm builds a transfer
 * request from the selected contact and session ids. It sends the request through Retrofit on an
 * HttpClient carrying AuthInterceptor, and PPagFormCallback then updates the screen. Progress is
 * shown before the call and dismissed by that callback.
 */
package ppag

import android.content.Intent
import android.view.View
import network.AuthInterceptor
import app.concurrent.TimeoutConfig
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.PPagActivity
import com.eltevik.app.cobranca.fragments.ppag.PPagFormFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import http.HttpClient
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rest.payload.PaymentRequestBody
import security.RootDetector
import app.callback2.BaseUrlProvider

class PPagFormClickListener(private val fragment: PPagFormFragment, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> fragment.getActivity()?.onBackPressed()
            1 -> {
                if (fragment.sharePending) {
                    // Starts a fresh PPagActivity and finishes the current one, so the completed
                    // form is not left on the back stack.
                    fragment.startActivity(Intent(fragment.activity, PPagActivity::class.java))
                    fragment.activity?.finish()
                } else {
                    val rootDetector = RootDetector(fragment.getActivity())

                    // On a flagged device only a dialog is shown and no request is sent.
                    if (rootDetector.isRooted()) {
                        fragment.showSimpleDialog("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", fragment.getActivity())
                    } else {
                        fragment.showProgress(fragment.activity)
                        // The receiver of with is the selected contact, so unqualified members in
                        // this block are read from it.
                        with(fragment.viewModel.contact) {
                            // PaymentRequestBody is positional: the session profile id comes just
                            // before the contact's profileId, and the session user and account ids
                            // are followed by a trailing 0.
                            val request = PaymentRequestBody(
                                null,
                                transferenceValue,
                                null, null,
                                SessionPrefs.getProfileId(fragment.activity),
                                profileId,
                                null, null, null, null, null, null, null, null,
                                SessionPrefs.getUserId(fragment.requireContext()),
                                SessionPrefs.getAccountId(fragment.requireContext()), 0
                            )
                            // Builds a new client and Retrofit instance on each confirm click,
                            // passing 60 seconds for reads and 10 seconds for connects to
                            // TimeoutConfig.create.
                            val builder = HttpClient.Builder()
                            builder.interceptors.add(AuthInterceptor(fragment.activity))
                            builder.readTimeout = TimeoutConfig.create("timeout", 60L, TimeUnit.SECONDS)
                            builder.connectTimeout = TimeoutConfig.create("timeout", 10L, TimeUnit.SECONDS)
                            val client = HttpClient(builder)
                            val retrofit =
                                Retrofit.Builder()
                                    .baseUrl(BaseUrlProvider.get("https://application-api.company.example/v4/"))
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .client(client)
                                    .build()
                            val baseAPI = retrofit.create(BaseAPI::class.java)
                            val call = baseAPI.requestPPagTransfer(request)
                            // enqueue runs the call asynchronously, and the screen changes only
                            // when PPagFormCallback is invoked.
                            call.enqueue(PPagFormCallback(fragment))
                        }
                    }
                }
            }
            else -> {
                fragment.shareReceipt()
            }
        }
    }
}
