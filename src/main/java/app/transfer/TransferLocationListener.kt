/*
 * Sends the confirmed transfer once a device location is found. Both branches build a
 * TransferRequest from the chosen date, the amount text parsed from the activity's transferNote,
 * session user, account and profile ids, the coordinates, the description input and the password.
 * Type 0 adds the contact's account number with type "TCP" and posts a transfer between accounts,
 * handled by TransferVoucherCallback. Other types add the bank domicile id and post a bank
 * domicile transfer, handled by TransferCallback. Each call builds a fresh HTTP client with the
 * auth interceptor and the configured timeouts.
 */
package app.transfer

import android.location.Location
import app.transfer.model.TransferRequest
import app.util.SessionPrefs
import app.concurrent.TimeoutConfig
import network.AuthInterceptor
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment
import com.eltevik.app.cobranca.rest.api.TransferApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import http.HttpClient
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider

class TransferLocationListener(
    val fragment: TransferConfirmationFragment,
    val date: String,
    val password: String,
    val type: Int
) : BaseActivity.LocationFoundListener {

    override fun onLocationFound(location: Location) {
        when (type) {
            0 -> {
                val transferRequest = TransferRequest()
                transferRequest.setTransferDate(date)
                var value = (fragment.requireActivity() as TransferActivity).transferNote
                // Dots are removed before commas become dots, so thousands separators vanish and
                // the decimal comma survives. Example: "R$ 1.234,56" becomes "R$ 1234,56", then "
                // 1234,56", then " 1234.56", and after the whitespace pass "1234.56".
                value = value.replace("[.]".toRegex(), "")
                // Removing minus signs and parentheses means a negative formatted amount such as
                // "(R$ 10,00)" or "-R$ 10,00" parses as positive 10.0.
                value = value.replace("[-]".toRegex(), "")
                value = value.replace("[/]".toRegex(), "")
                value = value.replace("[(]".toRegex(), "")
                value = value.replace("(R\\$)".toRegex(), "")
                value = value.replace("[,]".toRegex(), ".")
                // The non-breaking space is listed separately because currency formatting can
                // insert it between "R$" and the digits.
                value = value.replace("[\\s\\u00A0]".toRegex(), "")
                value = value.replace("[)]".toRegex(), "")
                transferRequest.setValue(value.toDouble())
                transferRequest.setUserId(SessionPrefs.getUserId(fragment.requireContext()))
                transferRequest.setAccountId(SessionPrefs.getAccountId(fragment.requireContext()))
                transferRequest.setProfileId(SessionPrefs.getProfileId(fragment.requireContext()))
                // A null contact gives a null account number, so the request is still sent.
                transferRequest.setAccountNumber(fragment.contact?.accountNumber)
                transferRequest.setLatitude(location.latitude)
                transferRequest.setLongitude(location.longitude)
                transferRequest.setIdentification(fragment.binding.descriptionInput.text.toString())
                transferRequest.setTransferType("TCP")
                transferRequest.setBankAccount(false)
                transferRequest.setPassword(password)

                val context = fragment.requireContext()
                val builder = HttpClient.Builder()
                val interceptor = AuthInterceptor(context)
                builder.interceptors.add(interceptor)
                val unit = TimeUnit.SECONDS
                builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
                builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
                val httpClient = HttpClient(builder)
                val retrofit = Retrofit.Builder()
                    .baseUrl(BaseUrlProvider.get("https://api.service.example/v4/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build()
                val service = retrofit.create(TransferApi::class.java)
                val call = service.postTransferBetweenAccounts(transferRequest)
                // TransferVoucherCallback handles the reply for transfers between accounts.
                call.enqueue(TransferVoucherCallback(fragment))
            }
            else -> {
                val transferRequest = TransferRequest()
                // This branch repeats the amount parsing above; a change to one copy must be made
                // in the other too.
                transferRequest.setTransferDate(date)
                var value = (fragment.requireActivity() as TransferActivity).transferNote
                value = value.replace("[.]".toRegex(), "")
                value = value.replace("[-]".toRegex(), "")
                value = value.replace("[/]".toRegex(), "")
                value = value.replace("[(]".toRegex(), "")
                value = value.replace("(R\\$)".toRegex(), "")
                value = value.replace("[,]".toRegex(), ".")
                value = value.replace("[\\s\\u00A0]".toRegex(), "")
                value = value.replace("[)]".toRegex(), "")
                transferRequest.setValue(value.toDouble())
                transferRequest.setUserId(SessionPrefs.getUserId(fragment.requireContext()))
                transferRequest.setAccountId(SessionPrefs.getAccountId(fragment.requireContext()))
                transferRequest.setProfileId(SessionPrefs.getProfileId(fragment.requireContext()))
                // A null bankDomicile gives a null id, so the request is still sent.
                transferRequest.setBankDomicileId(fragment.bankDomicile?.id)
                transferRequest.setLatitude(location.latitude)
                transferRequest.setLongitude(location.longitude)
                transferRequest.setIdentification(fragment.binding.descriptionInput.text.toString())
                transferRequest.setPassword(password)

                val context = fragment.requireContext()
                val builder = HttpClient.Builder()
                val interceptor = AuthInterceptor(context)
                builder.interceptors.add(interceptor)
                val unit = TimeUnit.SECONDS
                builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
                builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
                val httpClient = HttpClient(builder)
                val retrofit = Retrofit.Builder()
                    .baseUrl(BaseUrlProvider.get("https://api.service.example/v4/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build()
                val service = retrofit.create(TransferApi::class.java)
                val call = service.postTransferBankDomicile(transferRequest)
                // TransferCallback shows the voucher dialog or an error alert for this bank
                // domicile transfer.
                call.enqueue(TransferCallback(fragment))
            }
        }
    }
}
