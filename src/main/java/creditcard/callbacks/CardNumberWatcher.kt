/*
 * Watches the card-number field and, once the text reaches 19 characters, looks up the card flag
 * for the unmasked number over the network; FlagChangeCallback receives the reply. The caller owns
 * the shared BooleanRef, which limits repeated lookups while the length stays at 19. The flag is
 * cleared whenever the length is anything else. Rooted devices get a dialog and no request.
 */
package creditcard.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Spinner
import network.AuthInterceptor
import http.HttpClient
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.concurrent.TimeoutConfig
import security.RootDetector
import app.util.MaskUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardInstallmentFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class CardNumberWatcher(
    private val fragment: CreditCardInstallmentFragment,
    private val handled: Ref.BooleanRef
) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun afterTextChanged(editable: Editable) {
        // Only text exactly 19 characters long can trigger a lookup; any other length takes the
        // else branch.
        if (fragment.view!!.findViewById<EditText>(R.id.edt_card_number).text.length == 19) {
            // Calls at length 19 alternate: the first sets the flag and starts a lookup, the next
            // only clears it at the bottom, and the third looks up again.
            if (!handled.element) {
                handled.element = true
                val unmaskedString: String = MaskUtils.unmask(
                    fragment.view!!.findViewById<EditText>(R.id.edt_card_number).text
                        .toString()
                )
                // The flag is already set here, so a rooted device returns with the dialog and
                // shows no progress and sends no request.
                if (RootDetector(fragment.activity).isRooted) {
                    fragment.showSimpleDialog(
                        "Oops",
                        "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                        fragment.activity
                    )
                    return
                }
                fragment.showProgress(fragment.activity)
                // A new client is built for each lookup, with the auth interceptor, a 60 s read
                // timeout and a 10 s connect timeout.
                val builder = HttpClient.HttpClientBuilder()
                builder.interceptors.add(AuthInterceptor(fragment.activity))
                builder.readTimeout = TimeoutConfig.create("timeout", 60L, TimeUnit.SECONDS)
                builder.connectTimeout = TimeoutConfig.create("timeout", 10L, TimeUnit.SECONDS)
                val retrofit = RetrofitFactory.create(
                    BaseUrlProvider.getUrl("https://application-api.lending.example/v4/"), HttpClient(builder),
                    BaseAPI::class.java
                )
                val responseCall =
                    retrofit.getFlagByCardNumber(unmaskedString)
                responseCall.enqueue(FlagChangeCallback(fragment))
                return
            }
            // Reached only when the flag was already set, so it clears the flag and skips exactly
            // one follow-up callback.
            handled.element = false
        } else {
            // Any length other than 19 clears the flag and re-enables the flag spinner.
            handled.element = false
            fragment.view!!.findViewById<Spinner>(R.id.spn_flags).isEnabled = true
        }
    }
}
