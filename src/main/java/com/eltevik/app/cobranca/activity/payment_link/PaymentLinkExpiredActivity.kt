/*
 * onCreate wires the close button and reads the link id. Unless the device is rooted, it then
 * shows the progress and queues getPaymentLink with PaymentLinkGeneratedCallback, which handles
 * the answer.
 */
package com.eltevik.app.cobranca.activity.payment_link

import android.os.Bundle
import android.widget.ImageView
import app.forms.ActivityClickListener
import app.paymentlink.PaymentLinkGeneratedCallback
import api.ApiClient
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import security.RootDetector

/**
 * Shows an expired payment link by its "id": PaymentLinkGeneratedCallback writes the summary and
 * the url and wires the reissue button (MultiClickListener 1), which reports the link as expired
 * and opens the success screen of the regenerated one. Close finishes the screen.
 */
class PaymentLinkExpiredActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_link_expired)

        // Wired before the id is read, so the screen can be closed even when it has no id.
        findViewById<ImageView>(R.id.img_close).setOnClickListener(ActivityClickListener(this))

        // Without an id nothing is loaded, and the screen keeps only its layout.
        val id = intent?.getStringExtra("id") ?: return
        // A rooted device gets the alert and no request is sent.
        if (RootDetector(this).isRooted()) {
            showAlertWithButton(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok"
            )
        } else {
            showProgress(this)
            ApiClient(this).api().getPaymentLink(id).enqueue(PaymentLinkGeneratedCallback(this))
        }
    }
}
