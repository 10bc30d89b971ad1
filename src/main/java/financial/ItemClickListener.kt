/*
 * Handles taps for three different adapters and picks the behaviour from a method tag set by
 * whichever constructor built the listener. Each constructor stores its list or holder and its
 * adapter as Any, together with a position, and onClick casts them back according to the tag. Tag
 * 1 opens a detail activity for a transaction, while tags 2 and 3 flip a contact's favourite state
 * through the adapter that owns it.
 */
package financial

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.ContactsAdapter
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardDetailActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditDetailActivity
import app.payments.model.Transaction

class ItemClickListener : View.OnClickListener {
    private val context: Any
    private val position: Int
    private val holder: Any
    /**
     * 1 means a transaction list, 2 means app.ui ContactsAdapter and 3 means contacts.ui
     * ContactsAdapter; the value decides which casts in onClick hold.
     */
    private val method: Int

    constructor(transactions: List<Transaction>, position: Int, context: DayDetailItemsAdapter) {
        method = 1
        this.holder = transactions
        this.position = position
        this.context = context
    }

    constructor(holder: ContactsAdapter.ContactHolder, context: ContactsAdapter, adapterPosition: Int) {
        method = 2
        this.holder = holder
        position = adapterPosition
        this.context = context
    }

    constructor(holder: contacts.ui.ContactsAdapter.ContactViewHolder, context: contacts.ui.ContactsAdapter, adapterPosition: Int) {
        method = 3
        this.holder = holder
        position = adapterPosition
        this.context = context
    }

    override fun onClick(v: View) {
        when (method) {
            1 -> {
                // The position is the one given at construction, and it is looked up in the stored
                // list at tap time.
                val transactions = holder as List<Transaction>
                val adapter = context as DayDetailItemsAdapter
                val intent: Intent
                val intentBundle = Bundle()
                // transactionType picks the activity; an unlisted type returns without starting
                // anything.
                when (transactions[position].transactionType) {
                    "INSTALLMENT_CREDIT" -> {
                        intent = Intent(adapter.mContext, InstallmentCreditDetailActivity::class.java)
                        intentBundle.putString("transaction_id", transactions[position].transactionId)
                    }
                    "PAYMENT_SLIP" -> {
                        intent = Intent(adapter.mContext, BillDetailActivity::class.java)
                        intentBundle.putString("transaction_id", transactions[position].transactionId)
                    }
                    "CREDIT_CARD" -> {
                        intent = Intent(adapter.mContext, CreditCardDetailActivity::class.java)
                        intentBundle.putString("transaction_id", transactions[position].transactionId)
                    }
                    else -> return
                }
                // The id travels inside a nested Bundle stored under the key bundle, so the target
                // activity finds it under transaction_id in that Bundle.
                intent.putExtra("bundle", intentBundle)
                adapter.mContext.startActivity(intent)
            }
            2 -> {
                val contactHolder = holder as ContactsAdapter.ContactHolder
                val contactsAdapter = context as ContactsAdapter
                // The new favourite state is the inverse of favoriteImage.isSelected;
                // filteredContacts must be non-null and must hold the stored position.
                contactsAdapter.setFavorite(contactHolder, !contactHolder.favoriteImage.isSelected, contactsAdapter.filteredContacts!![position])
            }
            3 -> {
                val viewHolder = holder as contacts.ui.ContactsAdapter.ContactViewHolder
                val adapter = context as contacts.ui.ContactsAdapter
                adapter.updateFavorite(viewHolder, !viewHolder.favoriteImage.isSelected, adapter.shownContacts!![position])
            }
        }
    }
}
