/*
 * Watches the postal-code field and, each time its text reaches 9 characters, starts an
 * asynchronous address lookup. CepLookupCallback writes the result back into the form. The
 * progress indicator is shown here, and that callback dismisses it on every outcome.
 */
package app.installment.credit

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProfessionalFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import app.concurrent.TimeoutConfig
import http.HttpClient
import app.account.model.AddressResponse
import retrofit2.Call
import app.util.MaskUtils
import java.util.concurrent.TimeUnit

class CepTextWatcher(fragment: InstallmentCreditProfessionalFragment) : TextWatcher {
    private val fragment: InstallmentCreditProfessionalFragment
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        //assim que o cep estiver preenchido, ele busca o cep completo
        if (charSequence.toString().length == 9) {
            //retira o cep do campo
            val cep: String = MaskUtils.unmask((fragment.view?.findViewById<View>(R.id.edt_postal_code) as EditText).getText().toString())
            fragment.showProgress(fragment.activity)
            // A new Retrofit service and HTTP client are built for every lookup against the ViaCEP
            // base URL. Read and connect timeouts of 60 and 10 seconds are requested through
            // TimeoutConfig.
            val addressService: BaseAPI = RetrofitFactory.create(BaseUrlProvider.get("https://viacep.com.br/ws/"), HttpClient(HttpClient.HttpClientBuilder().apply { readTimeout = TimeoutConfig.timeout("timeout", 60L, TimeUnit.SECONDS); connectTimeout = TimeoutConfig.timeout("timeout", 10L, TimeUnit.SECONDS) }), BaseAPI::class.java)
            val call: Call<AddressResponse> = addressService.getAddressByCep(cep)
            call.enqueue(CepLookupCallback(fragment))
        }
    }

    override fun afterTextChanged(editable: Editable) {}

    init {
        this.fragment = fragment
    }
}
