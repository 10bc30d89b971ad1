/*
 * Stores the caller's nested "bundle" extra and its integer "id" in public fields, then inflates
 * the installment-credit layout.
 */
package com.eltevik.app.cobranca.activity.installment_credit

import android.os.Bundle
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import app.attachment.model.Attachment

class InstallmentCreditActivity : BaseActivity() {
    var bundle: Bundle? = null
    var installmentId: Int? = null
    var installments: ArrayList<Attachment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read first: the layout's nav host creates the first step, which reads them.
        if (intent != null) {
            // Both branches give the same result, because getBundle already returns null for a
            // missing key.
            bundle = if (intent.extras?.getBundle("bundle") != null)
                intent.extras?.getBundle("bundle")
            else
                null
            // installmentId becomes -1 when the intent has no id extra; it stays null only when
            // the intent itself is null.
            installmentId = intent.getIntExtra("id", -1)
        }
        setContentView(R.layout.activity_installment_credit)
    }
}
