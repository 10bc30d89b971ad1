/*
 * Shows the result of a margin consult: a disclaimer whose tail is a clickable span, plus the
 * client name, document, covenant and requested amount copied from intent extras. Going back
 * finishes this screen and reopens the dashboard with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.eltevik.app.cobranca.activity.payroll_loan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView
import app.forms.ActivityClickListener
import app.payroll.SuccessDisclaimerSpan
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.DashboardActivity

class PayrollLoanConsultMarginSuccessActivity : BaseActivity() {
    override fun onBackPressed() {
        // The super call finishes this activity first. The intent below then brings
        // DashboardActivity forward and clears any activities above it if it is already in the
        // task.
        super.onBackPressed()
        Intent(this, DashboardActivity::class.java).also { intent ->
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payroll_loan_consult_margin_success)
        val disclaimer = "Análise de danos\nA FINCRED verifica os dados e\n documentos fornecidos por você com\ndados adquiridos de diversos sistemas de..."
        val spannable_disclaimer = SpannableString(disclaimer)
        // The span covers the last 14 characters, which here are "sistemas de..."; editing the
        // disclaimer text shifts which part becomes clickable.
        spannable_disclaimer.setSpan(SuccessDisclaimerSpan(this), disclaimer.length - 14, disclaimer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.txv_disclaimer).text = spannable_disclaimer
        // Without LinkMovementMethod the span never receives taps; the transparent highlight color
        // hides the tap highlight.
        findViewById<TextView>(R.id.txv_disclaimer).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.txv_disclaimer).highlightColor = Color.TRANSPARENT
        intent?.let { intent: Intent ->
            findViewById<TextView>(R.id.txv_client).text = intent.getStringExtra("name")
            findViewById<TextView>(R.id.txv_document).text = intent.getStringExtra("document")
            findViewById<TextView>(R.id.txv_covenant).text = intent.getStringExtra("covenant")
            findViewById<TextView>(R.id.txv_requested_amount).text = intent.getStringExtra("requested_amount")
        }
        findViewById<Button>(R.id.btn_go_to_timeline).setOnClickListener(ActivityClickListener(this))
    }
}
