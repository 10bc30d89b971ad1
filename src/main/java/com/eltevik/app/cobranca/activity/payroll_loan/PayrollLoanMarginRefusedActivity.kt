/*
 * Shows a refused margin: the disclaimer with a DisclaimerSpan on its last 14 characters, and an
 * asynchronous margin-search request for the "id" extra whose result goes to
 * MarginConsultCallback. Unlike the approved screen, no click listener is attached to any view
 * here.
 */
package com.eltevik.app.cobranca.activity.payroll_loan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.callback2.BaseUrlProvider as RetrofitBuilders
import app.callback2.RetrofitFactory
import app.payroll.DisclaimerSpan
import app.payroll.MarginConsultCallback
import network.AuthInterceptor
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class PayrollLoanMarginRefusedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payroll_loan_margin_refused)
        val disclaimer = "Análise de danos\nA FINCRED verifica os dados e\n documentos fornecidos por você com\ndados adquiridos de diversos sistemas de..."
        val spannable_disclaimer = SpannableString(disclaimer)
        // Covers the final 14 characters, "sistemas de..."; the TextView setup below makes them
        // tappable without a visible highlight.
        spannable_disclaimer.setSpan(DisclaimerSpan(this), disclaimer.length - 14, disclaimer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.txv_disclaimer).text = spannable_disclaimer
        findViewById<TextView>(R.id.txv_disclaimer).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.txv_disclaimer).highlightColor = Color.TRANSPARENT
        intent?.let { intent: Intent ->
            val id = intent.getStringExtra("id")!!
            showProgress(this)
            // Authenticated client with a 10-second connect timeout and a 60-second read timeout;
            // a new client and API are built on every onCreate.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(this))
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build()
            val api =
                RetrofitFactory.create(RetrofitBuilders.withBaseUrl("https://application-api.company.example/v4/")
                    , okHttpClient
                    , BaseAPI::class.java) as BaseAPI
            val call = api.getMarginSearch(id)
            // The result goes to MarginConsultCallback, not to MarginApprovedCallback as on the
            // approved screen.
            call.enqueue(MarginConsultCallback(this))
        }
    }
}
