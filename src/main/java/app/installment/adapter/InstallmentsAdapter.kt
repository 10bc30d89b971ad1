/*
 * Fills a RecyclerView table of installments whose first row is a fixed header. getItemCount
 * reserves one extra row, and onBindViewHolder writes colored column titles at position 0 and
 * otherwise binds installments[position - 1], so list element i appears at row i + 1.
 */
package app.installment.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attachment.TextColors
import com.eltevik.app.cobranca.R
import app.account.model.Installment
import app.paymentlink.CurrencyFormats
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class InstallmentsAdapter(
    private val activity: Activity,
    private val installments: ArrayList<Installment>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as InstallmentViewHolder
        if (position == 0) {
            holder.numberView.text = "Parcela"
            TextColors.setTextColorRes(activity, R.color.colorPrimary, holder.numberView)
            holder.dateView.text = "Data Prevista"
            TextColors.setTextColorRes(activity, R.color.colorPrimary, holder.dateView)
            holder.valueView.text = "Valor"
            TextColors.setTextColorRes(activity, R.color.colorPrimary, holder.valueView)
        } else {
            val installment = installments[position - 1]
            holder.numberView.text = installment.number.toString()
            val date = installment.previewDate
            // The date view is written only when previewDate is non-null; the stored text is read
            // as year-month-day and shown as day/month/year in pt-BR.
            date?.let {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val finalDate = try {
                    val newDate = sdf.parse(it)
                    val df = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                    df.format(newDate)
                } catch (e: ParseException) {
                    // Text that does not match the pattern prints the trace and sets the view to
                    // null, which clears it, instead of failing the bind.
                    e.printStackTrace()
                    null
                }
                holder.dateView.text = finalDate
            }

            val value = installment.value
            // A null value leaves the view untouched; otherwise it is converted to Double and
            // formatted with the pt-BR currency format from CurrencyFormats.
            value?.let {

                val format =
                    CurrencyFormats.getCurrencyFormat("pt", "BR")
                holder.valueView.text = format.format(value.toDouble())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.row_installments, parent, false)
        return InstallmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        // One more than the list size for the header row, so an empty list still shows the header.
        return installments.size + 1
    }

    class InstallmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val numberView: TextView = itemView.findViewById<TextView>(R.id.txv_installment_number)
        internal val dateView: TextView = itemView.findViewById<TextView>(R.id.txv_preview_date)
        internal val valueView: TextView = itemView.findViewById<TextView>(R.id.txv_value)
    }
}
