/*
 * Lists contacts with a name and a star, and can narrow the list by text typed against name or
 * nickname. filteredContacts is the state shared by the filter and the binding methods. The filter
 * replaces it, and binding and the item count read from it. Tapping a star calls setFavorite,
 * which checks for root, shows progress, sets the flag on the contact and sends it to the server.
 * FavoriteCallback then redraws the star from the server's answer and hides the progress.
 */
package app.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallback
import api.ApiClient
import app.account.model.ErrorBody
import app.pager.ItemClickListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import contacts.ContactResponse
import retrofit2.Call
import security.RootDetector
import java.util.Locale

class ContactsAdapter(
    val transferenceValue: String,
    private val contacts: List<Contact>,
    private val context: Context,
    private val favoritesOnly: Boolean
) : RecyclerView.Adapter<ContactsAdapter.ContactHolder>(), Filterable {

    /**
     * Assigned in the init block further down, because it needs the context.
     */
    private val apiClient: ApiClient

    inner class ContactsFilter : Filter() {
        /**
         * android.widget.Filter runs this method off the main thread and delivers its result to
         * publishResults on the main thread. An empty constraint returns the full list. Otherwise
         * a contact is kept when its name or nickname contains the constraint, ignoring case. For
         * example, "an" keeps a contact whose nickname holds "AN".
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val result = if (TextUtils.isEmpty(constraint)) {
                contacts
            } else {
                val resultList = ArrayList<Contact>()
                val lowerCaseConstraint = constraint.toString().lowercase(Locale.getDefault())
                for (c in contacts) {
                    val name = c.name
                    val nickName = c.nickName
                    if ((name != null && name.lowercase(Locale.getDefault()).contains(lowerCaseConstraint)) ||
                        (nickName != null && nickName.lowercase(Locale.getDefault()).contains(lowerCaseConstraint))
                    ) {
                        resultList.add(c)
                    }
                }
                resultList
            }
            val filterResults = FilterResults()
            filterResults.values = result
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Replaces the visible list and redraws every row. Positions used after this point
            // refer to the filtered list.
            filteredContacts = (results.values as ArrayList<Contact>?)!!
            notifyDataSetChanged()
        }
    }

    /**
     * Starts as the full list, so before any filtering every contact is shown.
     */
    var filteredContacts: List<Contact> = contacts

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        return ContactHolder(LayoutInflater.from(context).inflate(R.layout.row_contact, parent, false))
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        // Holders are reused, so the selected state is cleared before the star is decided again.
        holder.favoriteImage.isSelected = false
        holder.name.text = filteredContacts[position].nickName
        // In favorites-only mode every row gets the green star. Otherwise only contacts with
        // isFavorite equal to true get it, and a null flag counts as not a favorite.
        if (favoritesOnly || filteredContacts[position].isFavorite == true) {
            holder.favoriteImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_star_filled_green))
            holder.favoriteImage.isSelected = true
        } else {
            holder.favoriteImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_star_filled_grey))
        }
        // The position is captured at bind time and handed to the star's click handler along with
        // the holder and this adapter.
        holder.favoriteImage.setOnClickListener(financial.ItemClickListener(holder, this, position))
        holder.itemRoot.setOnClickListener(ItemClickListener(this, position))
    }

    override fun getItemCount(): Int {
        return filteredContacts.size
    }

    override fun getFilter(): Filter {
        return ContactsFilter()
    }

    /**
     * On a rooted device this shows an alert and returns before any request is sent. Otherwise it
     * sets the contact's flag in place, sends the contact, and leaves the progress indicator
     * showing until FavoriteCallback hides it.
     */
    fun setFavorite(holder: ContactHolder, favorite: Boolean, contact: Contact?) {
        val detector = RootDetector(context)
        if (detector.isRooted()) {
            (context as BaseActivity).showAlertWithButton(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Voltar"
            )
            return
        }
        (context as BaseActivity).showProgress(context)
        // Throws if the contact is null.
        contact!!.isFavorite = favorite
        apiClient.service().updateContact(contact).enqueue(FavoriteCallback(holder, this))
    }

    class ContactHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRoot: View = itemView

        val name: TextView = itemView.findViewById(R.id.name)

        val favoriteImage: ImageView = itemView.findViewById(R.id.favorite_image)
    }

    init {
        this.apiClient = ApiClient(context)
    }

    /**
     * Sets the star from the flag the server returns, not from the value that was requested. It
     * hides the progress indicator on success, on error and on failure alike.
     */
    class FavoriteCallback(private val holder: ContactHolder, private val adapter: ContactsAdapter) :
        ApiCallback<ContactResponse>() {
        override fun onSuccess(`object`: ContactResponse?) {
            val response = `object` as ContactResponse?
            val isFavorite = response?.data?.contact?.isFavorite
            // Throws if the response, its data or its contact, or the flag itself, is null.
            if (isFavorite!!) {
                holder.favoriteImage.setImageDrawable(adapter.context.resources.getDrawable(R.drawable.ic_star_filled_green))
            } else {
                holder.favoriteImage.setImageDrawable(adapter.context.resources.getDrawable(R.drawable.ic_star_filled_grey))
            }
            holder.favoriteImage.isSelected = isFavorite
            (adapter.context as BaseActivity).hideProgress()
        }

        /**
         * The server answered with an error body, and its message is shown.
         */
        override fun onError(errorBody: ErrorBody) {
            (adapter.context as BaseActivity).hideProgress()
            (adapter.context as BaseActivity).showAlertWithButton("Oops", errorBody.message(), "Voltar")
        }

        /**
         * The call itself failed, for example because there was no response, and the throwable's
         * message is shown.
         */
        override fun onFailure(call: Call<ContactResponse>, t: Throwable) {
            (adapter.context as BaseActivity).hideProgress()
            (adapter.context as BaseActivity).showAlertWithButton("Oops", t.message, "Ok")
        }
    }
}
