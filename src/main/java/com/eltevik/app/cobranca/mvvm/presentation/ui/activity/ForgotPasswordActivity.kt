/*
 * Shows the forgot-password layout with the action bar hidden. The activity holds no state or
 * logic of its own.
 */
package com.eltevik.app.cobranca.mvvm.presentation.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.eltevik.app.cobranca.R

class ForgotPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        supportActionBar?.hide()
    }

}
