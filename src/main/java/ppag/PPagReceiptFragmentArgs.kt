/*
 * Rebuilds the receipt screen's three arguments from a Bundle and holds them as properties.
 * fromBundle expects the keys "request", "contact" and "paymentDate", the same keys that
 * ActionPayFragmentToReceipt.arguments writes. Each key is required: a missing key throws
 * IllegalArgumentException, while a key that is present with a null value gives a null property.
 * equals, hashCode and toString cover all three values.
 */
package ppag

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import com.eltevik.app.cobranca.rest.model.ppag.Request
import java.io.Serializable

class PPagReceiptFragmentArgs(
    val request: Request?,
    val contact: Contact?,
    val paymentDate: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PPagReceiptFragmentArgs {
            // Setting this class loader lets the Bundle unmarshal app classes such as Request and
            // Contact when it is read. Without it, the Bundle's own loader may not find those
            // classes.
            bundle.setClassLoader(PPagReceiptFragmentArgs::class.java.classLoader)
            val __request : Request?
            if (bundle.containsKey("request")) {
                // The type test only guards against an unusable class. A value of another type
                // stored under the key fails the cast with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Request::class.java)
                    || Serializable::class.java.isAssignableFrom(Request::class.java)
                ) {
                    __request = bundle.get("request") as Request?
                } else {
                    throw UnsupportedOperationException(Request::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Presence is checked with containsKey, not by testing the value for null, so a
                // null stored by the sender is accepted.
                throw IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
            }
            val __contact : Contact?
            if (bundle.containsKey("contact")) {
                if (Parcelable::class.java.isAssignableFrom(Contact::class.java)
                    || Serializable::class.java.isAssignableFrom(Contact::class.java)
                ) {
                    __contact = bundle.get("contact") as Contact?
                } else {
                    throw UnsupportedOperationException(Contact::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue")
            }
            val __paymentDate : String?
            if (bundle.containsKey("paymentDate")) {
                // getString returns null when the stored value is null.
                __paymentDate = bundle.getString("paymentDate")
            } else {
                throw IllegalArgumentException("Required argument \"paymentDate\" is missing and does not have an android:defaultValue")
            }
            // The arguments follow the constructor order: request, contact, then paymentDate.
            return PPagReceiptFragmentArgs(__request, __contact, __paymentDate)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PPagReceiptFragmentArgs) return false

        if (request != other.request) return false
        if (contact != other.contact) return false
        if (paymentDate != other.paymentDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same formula as ActionPayFragmentToReceipt: start from request's hash, multiply
        // by 31 and add each further value, with null counting as 0.
        var result = request?.hashCode() ?: 0
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + (paymentDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PPagReceiptFragmentArgs(request=$request, contact=$contact, paymentDate=$paymentDate)"
    }
}
