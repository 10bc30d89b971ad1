/*
 * Lists merchant accounts in a RecyclerView, one row_navigation_view row per account showing its
 * name and account number. A row's click goes to a MultiClickListener built from this adapter and
 * that row's account, so the listener learns which account was tapped. The list order sets row
 * order, and its size sets the row count.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.model.MerchantAccount
import app.ui.listener.MultiClickListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.DashboardActivity

class NavigationAdapter(
        val activity: DashboardActivity,
        private val accounts: List<MerchantAccount>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txv_name)
        val accountNumberView: TextView = itemView.findViewById(R.id.txv_account_number)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_navigation_view, parent, false)
        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val account = accounts[position]

        (holder as AccountViewHolder).also {
            it.nameView.text = account.name
            it.accountNumberView.text = account.accountNumber

            // A fresh listener is attached on each bind so a recycled row reports its current
            // account, not the one it showed before.
            it.itemView.setOnClickListener(MultiClickListener(this,account))
        }
    }

    override fun getItemCount(): Int = accounts.size
}
