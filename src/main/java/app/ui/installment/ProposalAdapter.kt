/*
 * Shows a fixed list of installment proposals in a RecyclerView, one row per proposal, with each
 * row's single TextView reading the installment count, then " x ", then the value in Brazilian
 * currency. The list is read on every bind and count, so changes to it must be reported to the
 * adapter.
 */
package app.ui.installment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import payroll.InstallmentProposal
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import java.text.NumberFormat
import java.util.Locale

class ProposalAdapter(val proposals: List<InstallmentProposal>) :
    RecyclerView.Adapter<ProposalAdapter.ProposalViewHolder>() {

    class ProposalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.txv_proposal)
    }

    override fun onBindViewHolder(holder: ProposalViewHolder, position: Int) {
        // For installmentNumber 3 and installmentValue 100, the row reads "3 x R$ 100,00".
        val format = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
        holder.textView.text = proposals[position].installmentNumber.toString() + " x " + format.format(proposals[position].installmentValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProposalViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params, while
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(MyApplication.appContext).inflate(R.layout.row_proposal, parent, false)
        return ProposalViewHolder(view)
    }

    override fun getItemCount(): Int {
        return proposals.size
    }
}
