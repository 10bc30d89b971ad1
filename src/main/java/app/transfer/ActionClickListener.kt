/*
 * On click, index 0 only shows a refusal toast; any other index, unless AppUtils.checkRootAndAlert
 * returns true, shows progress, builds an authenticated Retrofit client, asks the server for the
 * bank data of the stored profile and hands the asynchronous reply to BankDataCallback, which
 * dismisses the progress on success, error and failure alike.
 */
package app.transfer

import android.view.View
import android.widget.Toast
import network.AuthInterceptor
import app.model.ProfileResponse
import app.util.AppUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.rest.BaseAPI
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.callback2.BaseUrlProvider

// Click handler on the transfer contacts screen.
//   0. Toast telling the user this transaction is not allowed.
//   Otherwise → fetch the user's bank data and continue in BankDataCallback.
class ActionClickListener(
    private val fragment: TransferContactsListFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> Toast.makeText(
                fragment.requireContext(),
                "Você não pode fazer essa transação, entre em contato com o suporte",
                Toast.LENGTH_LONG
            ).show()
            else -> if (!AppUtils.checkRootAndAlert(fragment.requireActivity())) {
                AppUtils.showProgress(fragment.requireActivity())
                // A new client is built on each click; reads may wait up to 60 seconds and
                // connecting up to 10, and every request passes through AuthInterceptor.
                val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                    .addInterceptor(AuthInterceptor(fragment.requireActivity()))
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .build()
                // The base URL is whatever BaseUrlProvider.get returns for the literal passed to
                // it.
                val apiService: BaseAPI = Retrofit.Builder()
                    .baseUrl(BaseUrlProvider.get("https://application-api.payments.example/v4/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(BaseAPI::class.java)
                // May be null; it is passed on unchanged to getBankData.
                val profileId: String? = SessionPrefs.getProfileId(fragment.requireContext())
                val call: Call<ProfileResponse> = apiService.getBankData(profileId)
                call.enqueue(BankDataCallback(fragment))
            }
        }
    }
}
