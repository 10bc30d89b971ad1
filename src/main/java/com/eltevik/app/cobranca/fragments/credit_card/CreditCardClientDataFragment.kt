/*
 * Fills in a client-data form for the credit card flow and looks up a buyer by document number
 * over HTTP. When the view is created, it hides the host activity's bottom navigation, binds input
 * masks and pre-fills fields from the activity bundle. A text watcher on the document field calls
 * lookupBuyer once the text reaches a complete length, guarded by isDocumentSearching. lookupBuyer
 * shows progress and hands the asynchronous response to ClientDataCallback, built with this
 * fragment. The host must be a CreditCardActivity, since every bundle read casts to it.
 */
package com.eltevik.app.cobranca.fragments.credit_card

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.account.listener.ActionClickListener
import app.account.model.Applicant
import app.bill.MaskWatcherBinder
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.cobranca.base.LocationFragment
import app.concurrent.TimeoutConfig
import app.util.SessionPrefs as SharedPreferencesUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import creditcard.callbacks.ClientDataCallback
import creditcard.callbacks.CreditCardClientDataFragmentArgs
import http.HttpClient
import network.AuthInterceptor
import payroll.PayrollLoanSimulation
import androidx.navigation.NavArgsLazy as LazyArgs
import java.util.concurrent.TimeUnit

class CreditCardClientDataFragment : LocationFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Navigation arguments are read lazily on first access, and that access throws
     * IllegalStateException if the fragment has no arguments bundle.
     */
    private val viewModel by LazyArgs(CreditCardClientDataFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Read and written only by the document text watcher, following the rule described inside
     * afterTextChanged.
     */
    private var isDocumentSearching = false;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val bottomNavigationView = (activity as CreditCardActivity).bottomNavigationView
        bottomNavigationView.visibility = View.GONE

        // Configura máscaras nos campos
        val cpfCnpj = view?.findViewById<EditText?>(R.id.edt_document)
        MaskWatcherBinder.addMaskWatcher(2, view?.findViewById<EditText?>(R.id.edt_document), cpfCnpj)
        val date = view?.findViewById<EditText?>(R.id.edt_birthday)
        MaskWatcherBinder.addMaskWatcher(9, view?.findViewById<EditText?>(R.id.edt_birthday), date)
        val cellPhone = view?.findViewById<EditText?>(R.id.edt_cell_phone)
        MaskWatcherBinder.addMaskWatcher(4, view?.findViewById<EditText?>(R.id.edt_cell_phone), cellPhone)

        // Confirmation mode restores all five fields from string keys in the activity bundle. A
        // missing key yields null, which an EditText shows as empty text.
        if (viewModel.isConfirmation) {
            val activity = (activity as CreditCardActivity)
            val bundle = activity.bundle
            view.findViewById<EditText>(R.id.edt_document).setText(bundle.getString("document"))
            view.findViewById<EditText>(R.id.edt_name).setText(bundle.getString("name"))
            view.findViewById<EditText>(R.id.edt_birthday).setText(bundle.getString("birthday"))
            view.findViewById<EditText>(R.id.edt_cell_phone).setText(bundle.getString("phone"))
            view.findViewById<EditText>(R.id.edt_observations).setText(bundle.getString("observation"))
        } else {
            (activity as CreditCardActivity).bundle.getSerializable("buyer")?.let {
                // A "buyer" entry fills document, name and birthday. The "consult_margin_data"
                // simulation is applied after it, so its document and name win when both are
                // present.
                view.findViewById<EditText>(R.id.edt_document).setText((it as Applicant).getDocument())
                view.findViewById<EditText>(R.id.edt_name).setText(it.getName())
                view.findViewById<EditText>(R.id.edt_birthday).setText(it.getBirthday())
            }

            (activity as CreditCardActivity).bundle.getParcelable<PayrollLoanSimulation>("consult_margin_data")?.let {
                // This fragment's own formatting replaces the document text here.
                val documentField = view.findViewById<EditText>(R.id.edt_document)
                // Formata o documento como 000.000.000-00
                val parts = it.buyerDocument!!.toString().padStart(11, '0').chunked(3)
                // For example, buyerDocument 1234567890 is padded to "01234567890", chunked into
                // "012", "345", "678" and "90", and shown as "012.345.678-90". A null
                // buyerDocument throws at the !! above.
                documentField.setText("${parts[0]}.${parts[1]}.${parts[2]}-${parts[3]}")
                view.findViewById<EditText>(R.id.edt_name).setText(it.buyerName)
            }

        }

        // The watcher is attached after pre-filling, so the setText calls above never start a
        // lookup; only later changes do.
        view.findViewById<EditText>(R.id.edt_document).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {

                // Only lengths 14 and 18 count as complete; 14 matches the 000.000.000-00 layout
                // produced above.
                if (editable.toString().length == 14 || editable.toString().length == 18) {
                    // The flag is set when a lookup starts. The next complete-length change only
                    // clears it, and it is also cleared once the document becomes incomplete, so
                    // a corrected document is looked up again.
                    if (!isDocumentSearching) {
                        isDocumentSearching = true
                        val document = view.findViewById<EditText>(R.id.edt_document).text.toString()
                        lookupBuyer(document)
                    } else {
                        isDocumentSearching = false
                    }
                } else {
                    isDocumentSearching = false
                }
            }
        })

        // Clicks on proceed are handled by ActionClickListener, which is given this fragment.
        view.findViewById<Button>(R.id.btn_proceed).setOnClickListener(ActionClickListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_credit_card_client_data, container, false)
    }

    /**
     * Builds a new HTTP client and Retrofit service on every call, then queues the buyer request
     * without blocking the UI thread. Nothing in this method hides the progress it shows.
     */
    private fun lookupBuyer(document: String) {
        showProgress(activity)

        // Constrói instância do cliente http
        val builder = HttpClient.HttpClientBuilder()
        builder.interceptors.add(AuthInterceptor(activity))
        // Both timeouts read the same "timeout" key, passing 60 seconds for connect and 10 seconds
        // for read as their defaults.
        builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS)
        builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS)

        // Resgata instância do client http para uso na api
        val httpClient = HttpClient(builder)

        // Cria instância do retorfit com a configuração do client http
        val retrofit = RetrofitFactory.create(BaseUrlProvider.of("https://application-api.example/v4/"), httpClient, BaseAPI::class.java) as BaseAPI

        // Call com o response relativo ao comprador
        val call = retrofit.getBuyer(
            SharedPreferencesUtils.getProfileId(activity),
            document
        )

        // Chama o método que ira obter o resultado
        call.enqueue(ClientDataCallback(this))
    }
}
