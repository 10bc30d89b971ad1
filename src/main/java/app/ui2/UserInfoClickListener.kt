/*
 * Handles the two clicks on UserInfoFragment's header. defaultIndex toggles the balance panel. If
 * the panel is expanded, it collapses it locally. Otherwise, when the root check raises no alert,
 * it shows progress and enqueues getUserBalance with BalanceCallback, which expands the panel. Any
 * other index opens ChatActivity. The fragment's expanded flag is the state shared with
 * BalanceCallback.
 */
package app.ui2

import android.content.Intent
import android.view.View
import network.AuthInterceptor
import app.util.AppUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.ChatActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import app.callback2.BaseUrlProvider

class UserInfoClickListener(
    owner: UserInfoFragment,
    index: Int
) : View.OnClickListener {

    private val owner: UserInfoFragment = owner
    /**
     * The index is assigned in the init block at the end of the class.
     */
    private val index: Int

    override fun onClick(view: View) {

        when (index) {

            UserInfoFragment.defaultIndex -> {

                val inner = owner

                // Collapsing needs no request. Each expand fetches the balance again.
                if (inner.expanded) {
                    inner.expanded = false
                    inner.binding.groupExpand.visibility = View.GONE
                    inner.binding.imgExpand.setImageDrawable(inner.requireContext().getDrawable(R.drawable.ic_expand_more))
                }
                else if (!AppUtils.checkRootAndAlert(inner.requireActivity())) {

                    // The progress shown here is dismissed by BalanceCallback when the call ends.
                    AppUtils.showProgress(inner.requireActivity())

                    // HTTP client with the app's interceptor and its own timeouts
                    val context = inner.requireContext()
                    // A new client and Retrofit instance are built on every expand tap, with
                    // AuthInterceptor added to each request.
                    val clientBuilder = OkHttpClient.Builder()
                    clientBuilder.addInterceptor(AuthInterceptor(context))
                    val unit = TimeUnit.SECONDS
                    // Responses may take up to 60 seconds; connecting may take up to 10.
                    clientBuilder.readTimeout(60L, unit)
                    clientBuilder.connectTimeout(10L, unit)
                    val client = clientBuilder.build()

                    Retrofit.Builder().baseUrl(BaseUrlProvider.get("https://application-api.billing.example/v4/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .create(BaseAPI::class.java)
                        .getUserBalance(SessionPrefs.getAccountId(inner.requireContext()), SessionPrefs.getUserId(inner.requireContext()))
                        .enqueue(BalanceCallback(inner))
                }
            }
            else -> {
                val inner = owner
                // Any index other than defaultIndex, such as the 1 used for imgChat, lands here.
                inner.startActivity(Intent(inner.context, ChatActivity::class.java))
            }
        }
    }

    init {

        this.index = index
    }
}
