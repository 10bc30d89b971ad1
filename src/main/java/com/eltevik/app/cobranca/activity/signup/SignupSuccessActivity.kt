/*
 * Shows the signup success screen titled "Novo Cliente" with the up arrow turned off. It is
 * reached in a cleared task after onboarding, so there is no earlier screen to go back to. The
 * finish button is handled by ActionClickListener.
 */
package com.eltevik.app.cobranca.activity.signup

import app.account.listener.ActionClickListener
import android.os.Bundle
import android.widget.Button
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity

class SignupSuccessActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signup_success)

        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setTitle("Novo Cliente")

        findViewById<Button>(R.id.btn_finish).setOnClickListener(
            ActionClickListener(this)
        )

    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
