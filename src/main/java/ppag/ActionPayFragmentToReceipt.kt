/*
 * Describes one navigation step from the pay screen to the receipt screen, carrying a request, a
 * contact and a payment date. The navigation controller reads actionId to pick the destination and
 * arguments to get the Bundle that the receipt screen receives. PPagReceiptFragmentArgs.fromBundle
 * reads the same three keys back. equals and hashCode compare all three values, so two instances
 * with equal arguments count as equal.
 */
package ppag

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import com.eltevik.app.cobranca.rest.model.ppag.Request
import java.io.Serializable

class ActionPayFragmentToReceipt(
    val request: Request?,
    val contact: Contact?,
    val paymentDate: String?
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_payFragment_to_PPagReceiptFragment
    }

    /**
     * Each read builds a new Bundle. A null request, contact or paymentDate is still stored under
     * its key, so the key is always present, which fromBundle requires.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        // The Parcelable test runs first, so a class that implements both interfaces is written
        // with putParcelable. If a class implements neither, reading arguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Request::class.java)) {
            result.putParcelable("request", request as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Request::class.java)) {
            result.putSerializable("request", request as Serializable?)
        } else {
            throw UnsupportedOperationException(Request::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Contact::class.java)) {
            result.putParcelable("contact", contact as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Contact::class.java)) {
            result.putSerializable("contact", contact as Serializable?)
        } else {
            throw UnsupportedOperationException(Contact::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key names here must match the ones fromBundle reads, or the receipt screen fails
        // with a missing-argument error.
        result.putString("paymentDate", paymentDate)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPayFragmentToReceipt) return false

        if (request != other.request) return false
        if (contact != other.contact) return false
        if (paymentDate != other.paymentDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null value adds 0. For example, three null values give 0, and a lone paymentDate
        // with hash h gives h.
        var result = request?.hashCode() ?: 0
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + (paymentDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionPayFragmentToPPagReceiptFragment(request=$request, contact=$contact, paymentDate=$paymentDate)"
    }
}
