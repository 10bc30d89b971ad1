/*
 * Lists the schedules passed as navigation arguments, shows their summed amount in Brazilian real
 * format and wires one authorize action over the whole list. The total is computed once when the
 * view is created; the adapter gets an AmountChangeAction built with this fragment, and the
 * authorize button gets a MultiClickListener holding both the fragment and the adapter.
 */
package com.eltevik.app.cobranca.fragments.scheduled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.cobranca.base.LocationFragment
import app.databinding.TransferListBinding2
import app.schedules.ScheduleAdapter
import app.ui.listener.MultiClickListener
import schedule.AmountChangeAction
import schedule.ScheduleSelectedListFragmentArgs
import java.text.NumberFormat
import java.util.Locale

class ScheduleSelectedListFragment : LocationFragment() {
    private lateinit var binding: TransferListBinding2
    private val args: ScheduleSelectedListFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TransferListBinding2.inflate(inflater)

        var total = 0.0

        for (schedule in args.schedules.toList()) {
            total += schedule.amount
        }

        // Example: amounts 100.0 and 50.25 give a total of 150.25, formatted as R$ 150,25.
        binding.textTotalValue.text = NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(total)

        // The adapter gets a new mutable list, so adding or removing items there leaves
        // args.schedules as passed.
        val adapter = ScheduleAdapter(args.schedules.toMutableList(), AmountChangeAction(this))
        binding.recyclerTransfer.adapter = adapter

        binding.btnAuthorize.setOnClickListener(
            MultiClickListener(this, adapter)
        )

        return binding.root
    }

    /**
     * Gives code holding this fragment access to its views; valid only after onCreateView has
     * assigned binding.
     */
    fun getBinding(): TransferListBinding2 = binding
}
