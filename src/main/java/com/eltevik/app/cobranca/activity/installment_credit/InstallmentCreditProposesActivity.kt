package com.eltevik.app.cobranca.activity.installment_credit

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import security.RootDetector
import app.forms.ActivityClickListener
import app.pager.ProposalAdapter
import app.ui.listener.ProposesCallback
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import api.ApiClient

open class InstallmentCreditProposesActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var api: ApiClient
    var adapter: ProposalAdapter? = null

    lateinit var proposesRecycler: RecyclerView
    var transactionId: String? = null
    /**
     * Set to this activity in onCreate, before showProgress uses it.
     */
    lateinit var context: Context

    /**
     * Fills a bill summary (name, installment count, installment amount, total) from intent
     * extras. Unless the status is "Reprovada", it requests the proposals for the transaction into
     * the vertical recycler. When RootDetector reports a rooted device, the request is replaced by
     * an alert; otherwise a progress dialog is shown and ProposesCallback, given this activity,
     * receives the result. A feature flag decides whether the bill block and its contract button
     * appear.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = ApiClient(this)
        setContentView(R.layout.activity_installment_credit_proposes)
        context = this

        val disclaimer: TextView = findViewById(R.id.txv_disclaimer)
        val bill: ConstraintLayout = findViewById(R.id.con_bill)
        val name: TextView = findViewById(R.id.txv_name)
        val installments: TextView = findViewById(R.id.txv_installment)
        val installmentsAmount: TextView = findViewById(R.id.txv_installment_amount)
        val totalAmount: TextView = findViewById(R.id.txv_total_amount)
        val contract: Button = findViewById(R.id.btn_contract)

        proposesRecycler = findViewById(R.id.proposes_recycler)
        // The layout is vertical and not reversed, so proposals list from top to bottom.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        proposesRecycler.setLayoutManager(layoutManager)

        if (intent != null) {
            transactionId = intent.getStringExtra("transaction_id")

            // The !! throws when the status extra is missing. The comparison is exact and
            // case-sensitive.
            if(intent.getStringExtra("status")!! == "Reprovada") {
                proposesRecycler.visibility = View.GONE
                disclaimer.visibility = View.VISIBLE
            } else {
                proposesRecycler.visibility = View.VISIBLE
                disclaimer.visibility = View.GONE

                // getProposals receives the transaction id, which is null when the transaction_id
                // extra is missing.
                val simulation = transactionId

                val rootDetector = RootDetector(this)

                // On a rooted device only the alert is shown: no request is sent and no progress
                // dialog appears.
                if (rootDetector.isRooted()) {
                    showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!")
                } else {
                    showProgress(context)
                    val getProposesCall = api.service
                        .getProposals(simulation)
                    getProposesCall.enqueue(ProposesCallback(this))
                }
            }

            // The summary is filled for every status, rejected ones included. For example,
            // installments_number 12 shows as "12x", and a missing value shows as "0x".
            name.text = intent.getStringExtra("name")
            installments.text = intent.getIntExtra("installments_number", 0).toString() + "x"
            installmentsAmount.text = intent.getStringExtra("installment_amount")
            totalAmount.text = intent.getStringExtra("total_amount")
        }

        val sharedPrefs =
            getSharedPreferences("features", MODE_PRIVATE)

        // This runs even when the intent is null. A missing flag reads false and hides the bill
        // block; otherwise the contract button gets an ActivityClickListener bound to this
        // activity.
        if (sharedPrefs.getBoolean("CRIACAO_TRANSACAO_BOLETO",false)) {
            bill.visibility = View.VISIBLE
            contract.setOnClickListener(ActivityClickListener(this))
        } else {
            bill.visibility = View.GONE
        }
    }
}
