/*
 * Handles the outcome of the favorite update enqueued by ContactsAdapter.updateFavorite. Each path
 * hides the progress that call showed. Success repaints the holder's star, while errors and
 * failures show an alert. All three cast the adapter's context to BaseActivity.
 */
package contacts.ui

import android.widget.ImageView
import app.account.model.ErrorBody
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import api.ApiCallback
import contacts.ContactResponse
import retrofit2.Call

class FavoriteCallback(private val holder: ContactsAdapter.ContactViewHolder,
                       private val adapter: ContactsAdapter) : ApiCallback<ContactResponse>() {
    override fun onError(errorBody: ErrorBody) {
        (adapter.context as BaseActivity).hideProgress()
        (adapter.context as BaseActivity).showAlertWithButton("Oops", (errorBody).message, "Voltar")
    }

    override fun onSuccess(result: ContactResponse) {
        // The star follows the flag in the server's response, not the value that was sent.
        if (result.data.contact.isFavorite) {
            holder.favoriteImage.setImageDrawable(adapter.context.resources.getDrawable(R.drawable.ic_star_filled_green))
            holder.favoriteImage.isSelected = true
        } else {
            holder.favoriteImage.setImageDrawable(adapter.context.resources.getDrawable(R.drawable.ic_star_filled_grey))
            holder.favoriteImage.isSelected = false
        }
        (adapter.context as BaseActivity).hideProgress()
    }

    /**
     * Retrofit calls this for network or conversion failures, where no response body exists, so
     * the alert shows the throwable's message.
     */
    override fun onFailure(call: Call<ContactResponse>, t: Throwable) {
        (adapter.context as BaseActivity).hideProgress()
        (adapter.context as BaseActivity).showAlertWithButton("Oops", t.message, "Ok")
    }
}
