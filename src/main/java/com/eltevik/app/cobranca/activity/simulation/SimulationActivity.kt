/*
 * Reads the extras before any request. The status is kept in a public property for the callbacks,
 * and the id drives a single getSimulation call whose response BuyerLookupCallback handles with
 * this activity.
 */
package com.eltevik.app.cobranca.activity.simulation

import android.os.Bundle
import api.ApiClient
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import security.RootDetector
import simulation.BuyerLookupCallback

/**
 * Hosts the simulation graph. Opened without extras it starts on the form for a new simulation.
 * Opened from the timeline with a simulation "id" and its "status", it loads that simulation;
 * BuyerLookupCallback then fetches the buyer and SimulationStatusCallback routes by status.
 */
class SimulationActivity : BaseActivity() {

    var status: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simulation)

        // Without an "id" the method returns before status is read or any request is sent, leaving
        // only the layout on screen.
        val id = intent?.getStringExtra("id") ?: return
        status = intent.getStringExtra("status")

        if (RootDetector(this).isRooted()) {
            showAlertWithButton(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok"
            )
        } else {
            showProgress(this)
            ApiClient(this).api().getSimulation(id).enqueue(BuyerLookupCallback(this))
        }
    }
}
