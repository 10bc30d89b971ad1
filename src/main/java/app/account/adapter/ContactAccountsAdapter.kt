/*
 * Shows a contact's merchant accounts as list rows and adds one extra row at the end for adding a
 * new account. getItemCount reports one more row than there are accounts. onBindViewHolder treats
 * the index equal to the list size as that extra row and every lower index as an account. Each
 * row's arrow gets an ActionClickListener: the add row builds it from the adapter, and account
 * rows build it from their account.
 */
package app.account.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.listener.ActionClickListener
import app.account.model.MerchantAccount
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact

class ContactAccountsAdapter(
    private val mContext: Context,
    private val mAccounts: List<MerchantAccount>,
    val mContact: Contact
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row is filled from scratch here, choosing between the add-row layout and the account
     * layout by comparing position with mAccounts.size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns an AccountViewHolder for every view
        // type.
        with(holder as AccountViewHolder) {
            // The extra last row adds a new account
            if (position == mAccounts.size) {
                transferIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_baseline_add_24
                    )
                )
                // MULTIPLY tints the drawable with the primary color.
                transferIcon.setColorFilter(ContextCompat.getColor(transferIcon.context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
                bankName.text = "Adicionar nova conta"

                // The add row has no agency or account number, so both lines are removed from the
                // layout.
                agency.visibility = View.GONE
                account.visibility = View.GONE

                arrow.setOnClickListener(
                    ActionClickListener(this@ContactAccountsAdapter))
            } else {
                val account = mAccounts[position]
                // Only accounts of type "PAGAMENTO" get the tinted app icon; every other type
                // shows the generic bank icon.
                if(account.accountType == "PAGAMENTO" ) {
                    transferIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_about_eltevik
                        )
                    )
                    transferIcon.setColorFilter(ContextCompat.getColor(transferIcon.context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY)
                }else{
                    transferIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_bank_data
                        )
                    )
                }
                bankName.text = account.bankName

                // With agency "1234" and a null digit this gives "Agência 1234"; with digit "5" it
                // gives "Agência 1234-5".
                if(account.agencyDigit == null){
                    agency.text = "Agência " + account.agency
                }else{
                    agency.text = "Agência ${account.agency}-${account.agencyDigit}"
                }
                // The holder's view needs `this.` because the local `account` declared above
                // shadows it. Account "98765" with digit "0" shows "Conta 98765-0".
                this.account.text = "Conta ${account.accountNumber}-${account.accountDigit}"

                arrow.setOnClickListener(ActionClickListener(account))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.row_contact_account, parent, false)
        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The extra row is the add row, so an empty account list still shows one row, and position
        // 0 is that add row.
        return mAccounts.size + 1
    }

    /**
     * Looks each child view up once per holder so that binding can reuse them.
     */
    class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val transferIcon: ImageView = itemView.findViewById(R.id.img_transfer_icon)
        val bankName: TextView = itemView.findViewById(R.id.txv_bank_name)
        val agency: TextView = itemView.findViewById(R.id.txv_bank_agency)
        val account: TextView = itemView.findViewById(R.id.txv_bank_account)
        val arrow: ImageView = itemView.findViewById(R.id.img_arrow)
    }
}
