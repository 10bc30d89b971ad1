/*
 * Fills a charge-request receipt from the host BillManagementActivity's extras bundle, so the
 * extras must already be populated when the view is created. It shows the total, the installment
 * rows only when "tab" is 1, the first payment date, a yes/no for "remainder", the client's name
 * and document, and the current date. Missing keys read as null text, false or 0. Both buttons
 * share BillReceiptClickListener, told apart by index 0 or 1.
 */
package com.eltevik.app.cobranca.fragments.bill

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.cobranca.base.LocationFragment
import app.bill.BillReceiptClickListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import app.util.DateUtils

/**
 * Fragment de Recibo da Solicitação de Cobrança
 *
 */
class BillReceiptFragment : LocationFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.txv_total_value).text =
            (activity as BillManagementActivity).extras.getString("total_value")

        // A missing "tab" key reads as 0 and hides the rows. Both branches set visibility
        // explicitly, so the result does not depend on the layout defaults.
        if ((activity as BillManagementActivity).extras.getInt("tab") == 1) {

            requireView().findViewById<TextView>(R.id.txv_installment_number_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_installment_value_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_installment_number).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_installment_value).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.txv_installment_number).text =
                (activity as BillManagementActivity).extras.getString("installment_number")

            requireView().findViewById<TextView>(R.id.txv_installment_value).text =
                (activity as BillManagementActivity).extras.getString("installment_value")

        } else {

            requireView().findViewById<TextView>(R.id.txv_installment_number_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_installment_value_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_installment_number).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_installment_value).visibility = View.GONE

        }

        requireView().findViewById<TextView>(R.id.txv_first_payment_date).text =
            (activity as BillManagementActivity).extras.getString("date")

        // A missing "remainder" key reads as false, so it shows "Não".
        requireView().findViewById<TextView>(R.id.txv_eltevik_insurance).text =
            if ((activity as BillManagementActivity).extras.getBoolean("remainder")) {

                "Sim"

            } else {

                "Não"

            }

        requireView().findViewById<TextView>(R.id.txv_client_name).text =
            (activity as BillManagementActivity).extras.getString("name")

        requireView().findViewById<TextView>(R.id.txv_document).text =
            (activity as BillManagementActivity).extras.getString("document")

        requireView().findViewById<TextView>(R.id.txv_solicitation_date).apply {

            // The date is filled in only on API 26 and above. On older versions, the text defined
            // in the layout stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                text = DateUtils.currentDate

            }

        }

        // Index 0 marks the change-data button, and index 1 below marks confirm.
        requireView().findViewById<Button>(R.id.btn_change_data)
            .setOnClickListener(BillReceiptClickListener(this, DEFAULT_INDEX))

        requireView().findViewById<Button>(R.id.btn_confirm)
            .setOnClickListener(BillReceiptClickListener(this, 1))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_bill_receipt,
            container,
            false
        )

    }


    companion object {

        /**
         * Index passed to BillReceiptClickListener for the change-data button.
         */
        private const val  DEFAULT_INDEX = 0

    }


}
