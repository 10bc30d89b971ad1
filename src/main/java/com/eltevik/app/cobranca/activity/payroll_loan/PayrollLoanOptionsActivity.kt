/*
 * Offers the payroll-loan options. The propose button is always wired, while the margin-consult
 * button appears only when the "CRIACAO_CONSULTA_MARGEM" feature flag is true. Both buttons use
 * OptionClickListener and are told apart by index 0 or 1.
 */
package com.eltevik.app.cobranca.activity.payroll_loan

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ProposeButtonsBaseBinding
import app.payroll.OptionClickListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity

class PayrollLoanOptionsActivity : BaseActivity() {

    lateinit var binding: ProposeButtonsBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Sets the layout and returns its binding; reading binding before this line throws because
        // it is lateinit.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payroll_loan_options)


        // VERIFICANDO SE A CONSULTA DE MARGEM ESTÁ HABILITADA
        val mPrefs: SharedPreferences = getSharedPreferences("features", Context.MODE_PRIVATE)
        // A missing flag defaults to false, so the consult button gets GONE and takes up no space.
        if (mPrefs.getBoolean("CRIACAO_CONSULTA_MARGEM", false)) {
            binding.consultMarginButton.visibility = View.VISIBLE
            binding.consultMarginButton.setOnClickListener(OptionClickListener(this, 0))
        } else {
            binding.consultMarginButton.visibility = View.GONE
        }

        binding.sendProposeButton.setOnClickListener(OptionClickListener(this, 1))
    }
}
