/*
 * Loads one payment link from the server and hands the response to PaymentLinkCallback, which is
 * given this activity to fill the screen. The close listener is set before any early exit, so the
 * screen can be closed in every case.
 */
package com.eltevik.app.cobranca.activity.payment_link

import android.os.Bundle
import android.widget.ImageView
import app.forms.ActivityClickListener
import app.paymentlink.PaymentLinkCallback
import api.ApiClient
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import security.RootDetector

/**
 * Shows a generated payment link by its "id": PaymentLinkCallback writes the summary and the url and
 * wires share and copy. Close finishes the screen.
 */
class PaymentLinkSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_link_success)

        findViewById<ImageView>(R.id.img_close).setOnClickListener(ActivityClickListener(this))

        // Without an "id" extra the method stops here. The layout and the close button are already
        // set up, but no request is sent and no progress is shown.
        val id = intent?.getStringExtra("id") ?: return
        if (RootDetector(this).isRooted()) {
            showAlertWithButton(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok"
            )
        } else {
            showProgress(this)
            ApiClient(this).api().getPaymentLink(id).enqueue(PaymentLinkCallback(this))
        }
    }
}
