/*
 * Describes the navigation from the manage screen to the receipt screen. actionId names the
 * navigation action, and arguments packs the request, contact and payment date into a Bundle under
 * "request", "contact" and "paymentDate". The Bundle is rebuilt on every read of arguments.
 */
package ppag

import android.os.Bundle
import android.os.Parcelable
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import com.eltevik.app.cobranca.rest.model.ppag.Request
import java.io.Serializable
import androidx.navigation.NavDirections as ScreenDirections

data class ActionManageFragmentToPPagReceiptFragment (
    val request: Request?,
    val contact: Contact?,
    val paymentDate: String?): ScreenDirections {
    override val actionId: Int get() {
        return R.id.action_manageFragment_to_PPagReceiptFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // Chooses putParcelable or putSerializable from the declared Request type, not from the
        // value, so a null request is still stored under its key. If the type supports neither,
        // reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(Request::class.java)) {
            result.putParcelable("request", request as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Request::class.java)) {
            result.putSerializable("request", request as Serializable?)
        } else {
            throw UnsupportedOperationException("${Request::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        // Makes the same choice for Contact; a throw here discards the Bundle that already holds
        // the request.
        if (Parcelable::class.java.isAssignableFrom(Contact::class.java)) {
            result.putParcelable("contact", contact as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Contact::class.java)) {
            result.putSerializable("contact", contact as Serializable?)
        } else {
            throw UnsupportedOperationException("${Contact::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        // paymentDate may be null and is then stored as null.
        result.putString("paymentDate", paymentDate)
        return result
    }
}
