/*
 * Shows approved scheduled transfers from the fragment arguments as a checkable list, with a
 * running currency total, a category spinner and a cancel button. onCreateView sets binding,
 * zeroes the total, reads the list and calls setupSchedules. setupSchedules builds a
 * CheckableScheduleAdapter whose callback refreshes the total and the select-all label. The
 * select-all label and the cancel button both pass this fragment to ScheduleCancelClickListener,
 * told apart by action codes 1 and 0. binding must be set before setupSchedules or
 * updateCancelButton runs.
 */
package com.eltevik.app.cobranca.fragments.scheduled

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.cobranca.base.LocationFragment
import app.databinding.ApprovedTransferBinding
import app.schedules.CheckableScheduleAdapter
import app.schedules.CurrencyTextFormatter
import app.ui.listener.WindowFlags
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import schedule.CancelDialogClickListener
import schedule.ScheduleCancelClickListener
import schedule.ScheduleFilterItemSelectedListener

class ScheduledAuthorizedFragment : LocationFragment() {
    lateinit var binding: ApprovedTransferBinding
    lateinit var mSchedules: ArrayList<Schedule>
    lateinit var scheduledAdapter: CheckableScheduleAdapter

    fun setupSchedules(m: ArrayList<Schedule>) {
        // The callback gets a total from the adapter and captures m, so the label test uses the
        // same list the adapter shows. Each call replaces any earlier adapter.
        scheduledAdapter = CheckableScheduleAdapter(m) { totalValue ->
            CurrencyTextFormatter.setCurrencyText(
                "pt",
                "BR",
                totalValue,
                "numberFormat.format(amount)",
                binding.totalValueText
            )

            // all is true for an empty list, so with no schedules the label reads as if everything
            // were checked.
            binding.selectAllText.text = if (m.all { it.isChecked }) {
                "desmarcar todos"
            } else {
                "marcar todos"
            }

            CurrencyTextFormatter.setCurrencyText(
                "pt",
                "BR",
                totalValue,
                "numberFormat.format(amount)",
                binding.totalValueText
            )
        }

        scheduledAdapter.run {
            clearSelection()
            notifyDataSetChanged()
        }

        binding.approvedTransferList.adapter = scheduledAdapter

        // Action 1: toggles the selection of all schedules
        binding.selectAllText.setOnClickListener(ScheduleCancelClickListener(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null parent with attach false gives an unattached root, which onCreateView returns for
        // the fragment to attach.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_scheduled_authorized,
            null,
            false
        )

        CurrencyTextFormatter.setCurrencyText("pt",
            "BR",
            0.0,
            "numberFormat.format(amount)",
            binding.totalValueText
        )

        // With null arguments nothing below runs, so mSchedules and scheduledAdapter stay
        // uninitialized. If the arguments lack the "schedule" entry, !! throws.
        val schedule = arguments
        if (schedule != null) {
            mSchedules = schedule.getParcelableArrayList<Schedule>("schedule")!!

            setupSchedules(mSchedules)

            // The placeholder goes in first and distinct keeps first occurrences, so it stays at
            // position 0. For example, categories A, B, A give [Categoria, A, B].
            val categories = ArrayList<String>()
            categories.add("Categoria")

            for (item in mSchedules) {
                categories.add(item.category)
            }

            val distinctCategories = categories.distinct()

            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item, distinctCategories
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.categorySpinner.adapter = adapter
            binding.categorySpinner.onItemSelectedListener = ScheduleFilterItemSelectedListener(this)
        }

        updateCancelButton()

        return binding.root
    }

    fun showCancelDialog(transfers: List<Schedule>) {
        val cancelDialog = Dialog(requireContext())
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cancelDialog.setCancelable(true)
        cancelDialog.setContentView(R.layout.schedule_cancel_alert_dialog)
        cancelDialog.window?.let { WindowFlags.applyBackgroundColor(0, it) }
        val reason = cancelDialog.findViewById<EditText>(R.id.edt_reason)
        val password = cancelDialog.findViewById<EditText>(R.id.edt_password)
        val confirm = cancelDialog.findViewById<Button>(R.id.btn_confirm)
        confirm.setOnClickListener(
            CancelDialogClickListener(
                cancelDialog,
                this, transfers,
                reason,
                password
            )
        )
        cancelDialog.show()
    }

    fun updateCancelButton() {
        // A missing key reads as false, so the button stays hidden unless one of the two flags was
        // stored as true. Its click listener is set either way.
        val sp = requireContext().getSharedPreferences("features", Context.MODE_PRIVATE)

        if (sp.getBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_APROVADA", false) ||
            sp.getBoolean("CANCELAMENTO_TRANSFERENCIA_CONTA_DOMICILIO_APROVADA", false)) {
            binding.cancelButton.visibility = View.VISIBLE
        } else {
            binding.cancelButton.visibility = View.GONE
        }

        // Action 0: cancels the selected schedules
        binding.cancelButton.setOnClickListener(ScheduleCancelClickListener(this, 0))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
