/*
 * Binds each Contact to a row_contact row and sends favorite changes to the server. Rows come from
 * shownContacts, which starts as the same list as contacts and is swapped for filtered results by
 * ContactsFilter. On every bind, a stored account restriction decides whether a row is only greyed
 * out or also gets its star and click listeners. updateFavorite sets the flag on the contact and
 * enqueues updateContact, and FavoriteCallback then repaints the star and hides the progress. Both
 * cast context to BaseActivity, so the adapter needs one.
 */
package contacts.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.SessionPrefs
import security.RootDetector
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import api.ApiClient
import financial.ItemClickListener

/**
 * Adapter for the contacts list, filterable by name or nickname, with a favorite toggle on each row.
 */
class ContactsAdapter(
        val contacts: List<Contact>?,
        val context: Context, val favoritesEnabled: Boolean) : RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>(), Filterable {

    private val repository: ApiClient = ApiClient(context)

    /**
     * getItemCount and onBindViewHolder force-unwrap this list, so a null contacts list throws as
     * soon as the list is measured.
     */
    var shownContacts = contacts

    inner class ContactViewHolder(protected val mView: View) : RecyclerView.ViewHolder(mView) {
        val nameView: TextView = mView.findViewById(R.id.name)

        /**
         * Every new holder starts with an unselected star. Only unrestricted binds change it.
         */
        val favoriteImage = mView.findViewById<ImageView>(R.id.favorite_image).apply {
            isSelected = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_contact, parent, false)
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.nameView.text = shownContacts!![position].nickName

        // Read on every bind from the "restrictions" preferences. When the flag is true, the row
        // is only greyed out, and this bind sets no star image or listener.
        val sharedpreferences: SharedPreferences = context.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
        var restrictAccount: Boolean = sharedpreferences.getBoolean("restriction_between_account", false)

        if (restrictAccount) {
            holder.nameView.setTextColor(context.resources.getColor(R.color.grey))
        } else {
            holder.nameView.setTextColor(context.resources.getColor(R.color.black))
            // With favoritesEnabled, or for a favorite contact, the row shows the green, selected
            // star; otherwise the grey, unselected one.
            if (favoritesEnabled || shownContacts!![position].isFavorite) {
                holder.favoriteImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_star_filled_green))
                holder.favoriteImage.isSelected = true
            } else {
                holder.favoriteImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_star_filled_grey))
                holder.favoriteImage.isSelected = false
            }
            holder.favoriteImage.setOnClickListener(ItemClickListener(holder, this, position))
            holder.itemView.setOnClickListener(app.pager.ItemClickListener(this, position))
        }
    }

    /**
     * On a rooted device, only an alert is shown and no request is sent.
     */
    fun updateFavorite(holder: ContactViewHolder, favorite: Boolean, contact: Contact) {
        val rootDetector = RootDetector(context)
        if (rootDetector.isRooted()) {
            (context as BaseActivity).showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
        } else {
            (context as BaseActivity).showProgress(context)
            // The contact object is changed in place before the call, so it keeps the new flag
            // even if the request fails.
            contact.isFavorite = favorite
            contact.userId = SessionPrefs.getUserId(context)
            contact.accountId = SessionPrefs.getAccountId(context)
            // The request is asynchronous. The progress shown above stays until FavoriteCallback
            // handles the outcome.
            repository.service().updateContact(contact).enqueue(FavoriteCallback(holder, this))
        }
    }

    override fun getFilter(): Filter {
        // Each call returns a new filter, and every one reads contacts and writes shownContacts on
        // this same adapter.
        return ContactsFilter(this)
    }

    override fun getItemCount(): Int {
        return shownContacts!!.size
    }
}
