/*
 * Sets up the account-type step of signup: two type buttons, a form area, and CPF, CNPJ and code
 * inputs, each given a MaskedInputWatcher with a different numeric argument. The code field also
 * gets a second watcher that switches its keyboard type as the text grows. Clicks go to
 * SignupAccountTypeClickListener with indices 0, 1 and 2, and the checkbox goes to
 * CheckedChangeHandler, all constructed with this activity.
 */
package com.eltevik.app.cobranca.activity.signup

import app.account.listener.CheckedChangeHandler
import app.account.listener.SignupAccountTypeClickListener
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiClient
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import app.forms.TextLengthUtil
import app.util.MaskedInputWatcher

class SignupAccountTypeActivity : BaseActivity() {

    /**
     * Holds the activity itself, assigned at construction, before onCreate runs.
     */
    val context: Context = this
    lateinit var presenter: ApiClient
    /**
     * View fields are public and nullable; they stay null until onCreate assigns them.
     */
    var titleText: TextView? = null
    var privateIndividualButton: Button? = null
    var legalEntityButton: Button? = null
    var formLayout: ConstraintLayout? = null
    var formTitle: TextView? = null
    /**
     * Starts at DEFAULT_VALUE, which is 0, the same number passed to the private-individual
     * button's listener.
     */
    var accountType: Int = DEFAULT_VALUE
    var selectedDocument: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signup_account_type)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("Criar Conta")

        presenter = ApiClient(this)

        titleText = findViewById(R.id.title)
        privateIndividualButton = findViewById(R.id.private_individual_button)
        legalEntityButton = findViewById(R.id.legal_entity_button)
        formLayout = findViewById(R.id.form_layout)
        formTitle = findViewById(R.id.form_title)
        val cpfInput = findViewById<EditText>(R.id.edt_cpf)

        cpfInput.addTextChangedListener(MaskedInputWatcher(2, cpfInput))

        val cnpjInput = findViewById<EditText>(R.id.edt_cnpj)

        cnpjInput.addTextChangedListener(MaskedInputWatcher(1, cnpjInput))

        val codeInput = findViewById<EditText>(R.id.edt_code)

        codeInput.addTextChangedListener(MaskedInputWatcher(13, codeInput))

        // This second watcher on the code field runs alongside the mask watcher added just above.
        findViewById<EditText>(R.id.edt_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                val textLength: Int = TextLengthUtil.getTextLength(findViewById(R.id.edt_code), "edt_code.text")
                if (textLength == 0) { // está vazio
                    findViewById<EditText>(R.id.edt_code).setInputType(InputType.TYPE_CLASS_TEXT)
                } else {
                    // Up to 7 characters use the phone keypad, the 8th switches to upper-case text
                    if (findViewById<EditText>(R.id.edt_code).text.length in 1..7) {
                        findViewById<EditText>(R.id.edt_code).setInputType(InputType.TYPE_CLASS_PHONE)
                    } else if (findViewById<EditText>(R.id.edt_code).text.length == 8) {
                        findViewById<EditText>(R.id.edt_code).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    } else {
                        // From the 9th character on, the input type keeps its last value and the
                        // cursor is not moved. For example, a 9th character stays in upper-case
                        // text mode.
                        return
                    }
                }
                // After an input-type switch, the cursor is put back at the end so typing
                // continues after the last character.
                findViewById<EditText>(R.id.edt_code).setSelection(findViewById<EditText>(R.id.edt_code).text.length)
            }

        })

        // With !!, a missing private-individual button throws, while ?. on the legal-entity button
        // just skips it.
        privateIndividualButton!!.setOnClickListener(SignupAccountTypeClickListener(this, 0))
        legalEntityButton?.setOnClickListener(SignupAccountTypeClickListener(this, 1))
        findViewById<Button>(R.id.btn_enter).setOnClickListener(SignupAccountTypeClickListener(this, 2))
        findViewById<CheckBox>(R.id.ckb_dont_have_code).setOnCheckedChangeListener(CheckedChangeHandler(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
