/*
 * Shows schedules as rows with a checkbox and reports the sum of the checked amounts through
 * onCheckedChangeListener whenever the selection changes. Selection is kept only in each
 * Schedule's isChecked flag, so the schedules list is the state that binding,
 * ScheduleCheckListener, toggleAll and clearSelection all read and write. Each bind attaches a
 * fresh ScheduleCheckListener before restoring the checkbox, so restoring a recycled checkbox to a
 * different state also writes that state back and fires the callback.
 */
package app.schedules

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.account.listener.ActionClickListener
import app.databinding.ScheduleItemBaseBinding

import com.eltevik.app.cobranca.rest.model.transfer.Schedule

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class CheckableScheduleAdapter(
    val schedules: List<Schedule>,
    val onCheckedChangeListener: ((Double) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ScheduleItemBaseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckableViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds for the single view type.
        holder as CheckableViewHolder
        val schedule = schedules[position]
        holder.binding.txvCategory.text = schedule.category
        // Server dates are shown as dd/MM/yyyy; an unparseable date leaves the field empty.
        val format = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSSSSS")
        holder.binding.txvDate.text = try {
            val parsed = format.parse(schedule.date)
            SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(parsed)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        CurrencyTextFormatter.setCurrencyText("pt", "BR", schedule.amount, "numberFormat.format(amount)", holder.binding.txvValue)
        holder.binding.txvCategory.setOnClickListener(ActionClickListener(schedule))
        holder.binding.ckbScheduleSelect.setOnCheckedChangeListener(ScheduleCheckListener(this, holder))
        holder.binding.ckbScheduleSelect.isChecked = schedule.isChecked
    }

    override fun getItemCount(): Int {
        return schedules.size
    }

    class CheckableViewHolder(val binding: ScheduleItemBaseBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * An empty list counts as all checked and goes to clearSelection, reporting 0.0. Either branch
     * changes only the isChecked flags and reports the total once; it does not rebind rows.
     */
    fun toggleAll() {
        if (schedules.all { it.isChecked }) {
            clearSelection()
        } else {
            schedules.forEach {
                it.isChecked = true
            }
            onCheckedChangeListener.invoke(this@CheckableScheduleAdapter.getSelectedTotal())
        }
    }

    fun getSelectedSchedules(): List<Schedule> {
        return schedules.filter { it.isChecked }
    }

    /**
     * Sums the amounts of checked schedules; with amounts 10.0 and 25.5 both checked the result is
     * 35.5, and 0.0 when none are checked.
     */
    fun getSelectedTotal(): Double {
        return schedules.filter { it.isChecked }.sumOf { it.amount }
    }

    fun clearSelection() {
        schedules.forEach { it.isChecked = false }
        this@CheckableScheduleAdapter.onCheckedChangeListener.invoke(this@CheckableScheduleAdapter.getSelectedTotal())
    }
}
