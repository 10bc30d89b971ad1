/*
 * Opens the payments flow on a screen chosen from the "code" intent extra: onCreate stores the
 * extra, inflates the payments navigation graph, picks its start destination from the code's
 * length, and only then hands the graph to the navigation controller.
 */
package com.eltevik.app.cobranca.activity.payments

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity

class PaymentsActivity : BaseActivity() {

    /**
     * Null when the launching intent carries no "code" string; set once in onCreate.
     */
    var paymentCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payments)
        paymentCode = intent.getStringExtra("code")
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.payments_nav_graph)
        // Default start screen, kept when the code is null.
        navGraph.setStartDestination(R.id.paymentsBarcodeReadFragment)
        // The start screen depends on the length of the received code
        paymentCode?.let { code ->
            when (code.length) {
                44 -> {
                    navGraph.setStartDestination(R.id.paymentsBarcodeReadFragment)
                }

                // A 47-character code starts on the insert-code screen; a 44-character code, like
                // every other length, starts on barcode reading.
                47 -> {
                    navGraph.setStartDestination(R.id.paymentsInsertCodeFragment)
                }

                else -> {
                    navGraph.setStartDestination(R.id.paymentsBarcodeReadFragment)
                }
            }
        }
        // Must come after the start destination is chosen, because setting the graph navigates to
        // its start destination, here with no arguments.
        navController.setGraph(navGraph, null)
    }
}
