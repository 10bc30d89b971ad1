/*
 * Prepares the margin-consult form by masking the document and requested-value fields. Unless
 * RootDetector reports a rooted device, it then shows a progress indicator and loads covenants
 * asynchronously through an authenticated Retrofit client, passing the response to
 * CovenantSpinnerCallback. On a rooted device only an alert appears and no request is made. The
 * consult button gets its click listener in both cases.
 */
package com.eltevik.app.cobranca.activity.payroll_loan

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.callback2.BaseUrlProvider as RetrofitBuilders
import app.callback2.RetrofitFactory
import app.payroll.CovenantSpinnerCallback
import app.forms.ActivityClickListener
import app.util.MaskedInputWatcher
import security.RootDetector
import network.AuthInterceptor
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class PayrollLoanConsultMarginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payroll_loan_consult_margin)
        val doc_edit_text = findViewById<EditText>(R.id.edt_document)
        doc_edit_text.addTextChangedListener(MaskedInputWatcher(2, doc_edit_text))
        val value_edit_text = findViewById<EditText>(R.id.edt_requested_value)
        value_edit_text.addTextChangedListener(MaskedInputWatcher(7, value_edit_text))
        // Checked before any network setup, so a rooted device never reaches the covenant request.
        val isRooted = RootDetector(this).isRooted()
        if (isRooted) {
            val title = "Oops"
            val message = "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!"
            val confirm_button_text = "Ok"
            showAlertWithButton(title, message, confirm_button_text)
        }else{
            showProgress(this)
            // Every request passes through AuthInterceptor; connecting may take up to 10 seconds
            // and reading up to 60.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(this))
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build()
            val api =
                RetrofitFactory.create(RetrofitBuilders.withBaseUrl("https://application-api.company.example/v4/")
                    , okHttpClient
                    , BaseAPI::class.java) as BaseAPI
            val call = api.covenant
            // Enqueued, so the response reaches CovenantSpinnerCallback later and onCreate returns
            // without waiting.
            call.enqueue(CovenantSpinnerCallback(this))
        }
        // Attached outside the root check, so the button stays clickable even on a rooted device.
        findViewById<Button>(R.id.btn_consult_margin).setOnClickListener(ActivityClickListener(this))
    }
}
