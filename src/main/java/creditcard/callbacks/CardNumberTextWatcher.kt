/*
 * Watches the card-number field and, once its text is 19 characters long, sends the unmasked
 * number to the API to look up the card brand, with FlagsCallback2 handling the reply. A
 * Ref.BooleanRef guard makes the lookup fire on the first callback that sees 19 characters but not
 * on the next one, and any other length resets it. On a rooted device a dialog is shown instead
 * and no request is made.
 */
package creditcard.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Spinner
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.concurrent.TimeoutConfig
import http.HttpClient
import network.AuthInterceptor
import security.RootDetector
import app.util.MaskUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInCashFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import app.payment.model.PaymentStringResponse
import kotlin.jvm.internal.Ref
import retrofit2.Call
import java.util.concurrent.TimeUnit

class CardNumberTextWatcher(val fragment: CreditCardInCashFragment,val guard: Ref.BooleanRef): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        // The check reads the field's full text through the fragment's view, before
        // MaskUtils.unmask strips it, rather than using the editable argument.
        if (fragment.view?.findViewById<EditText>(R.id.edt_card_number)!!.text.length == 19) {
            // The guard is false on the first callback at 19 characters. Setting it here means the
            // next callback at that length only clears it, so lookups alternate.
            if (!guard.element) {
                guard.element = true
                val cardNumber =
                    MaskUtils.unmask(fragment.view?.findViewById<EditText>(R.id.edt_card_number)!!.text.toString())
                val security = RootDetector(fragment.activity)
                // The guard stays set after this dialog, so the next callback at 19 characters
                // clears it instead of retrying.
                if (security.isRooted) {
                    fragment.showSimpleDialog(
                        "Oops",
                        "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                        fragment.activity
                    )
                } else {
                    // FlagsCallback2 dismisses this progress in its reply handlers.
                    fragment.showProgress(fragment.activity)
                    val activity = fragment.activity
                    val builder = HttpClient.Builder()
                    builder.interceptors.add(AuthInterceptor(activity))
                    // A new client is built for each lookup, with AuthInterceptor added and with
                    // 60 s read and 10 s connect passed to TimeoutConfig.checkDuration under the
                    // same key.
                    builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS)
                    builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS)
                    val httpClient: HttpClient = HttpClient(builder)

                    val call: BaseAPI = RetrofitFactory.create(
                        BaseUrlProvider.withUrl("https://application-api.example/v4/"),
                                        httpClient,
                        BaseAPI::class.java)

                    val request: Call<PaymentStringResponse> =
                        call.getFlagByCardNumber(cardNumber)
                    request.enqueue(
                        FlagsCallback2(
                            fragment
                        )
                    )
                }
            } else {
                guard.element = false
            }
        } else {
            // Any other length clears the guard and re-enables the brand spinner that
            // FlagsCallback2 disables after a lookup.
            guard.element = false
            fragment.view?.findViewById<Spinner>(R.id.spn_flags)!!.isEnabled = true
        }
    }
}
