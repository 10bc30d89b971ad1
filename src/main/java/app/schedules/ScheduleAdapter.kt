/*
 * Shows schedules as read-only rows with category, date and amount, each with a cancel icon. Rows
 * are bound the same way as in CheckableScheduleAdapter, without selection state. The row's click
 * handling is passed to MultiClickListener.
 */
package app.schedules

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.InvoiceItemBaseBinding
import app.ui.listener.MultiClickListener

import com.eltevik.app.cobranca.rest.model.transfer.Schedule

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleAdapter(val schedules: List<Schedule>, val onDeleteListener: ((Double) -> Unit)) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = InvoiceItemBaseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail for holders made by onCreateViewHolder, which always returns
        // ViewHolder.
        val holder = holder as ViewHolder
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
        // Uses the pt-BR currency format, so an amount of 1234.5 is shown as R$ 1.234,50.
        CurrencyTextFormatter.setCurrencyText("pt", "BR", schedule.amount, "numberFormat.format(amount)", holder.binding.txvValue)
        holder.binding.imgCancel.setOnClickListener(MultiClickListener(this, schedule))
    }

    override fun getItemCount(): Int {
        return schedules.size
    }

    class ViewHolder(val binding: InvoiceItemBaseBinding) : RecyclerView.ViewHolder(binding.root)
}
