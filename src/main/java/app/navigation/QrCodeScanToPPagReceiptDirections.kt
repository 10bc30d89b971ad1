/*
 * Describes one navigation action from the QR code scan screen to the payment receipt screen,
 * carrying a Request, a Contact and a payment date. The navigation component reads actionId to
 * pick the route and arguments to fill the destination's Bundle. equals and hashCode compare the
 * three carried values, so two instances holding the same data count as the same action.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import com.eltevik.app.cobranca.rest.model.ppag.Request
import java.io.Serializable

class QrCodeScanToPPagReceiptDirections(val request: Request?, val contact: Contact?, val paymentDate: String?) : NavDirections {

    /**
     * Resource id the NavController resolves to the receipt destination.
     */
    override val actionId: Int
        get() = R.id.action_qrCodeScanFragment_to_PPagReceiptFragment

    /**
     * A new Bundle is built on every read, under the keys request, contact and paymentDate, which
     * the receiving screen must read by the same names.
     */
    override val arguments: Bundle
        get() {
            val __outcome: Bundle = Bundle()
            // The check runs on the declared class, not the runtime value, so a null request is
            // still stored as a null Parcelable; Parcelable is chosen when both interfaces apply.
            if (Parcelable::class.java.isAssignableFrom(Request::class.java)) {
                __outcome.putParcelable("request", this.request as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Request::class.java)) {
                __outcome.putSerializable("request", this.request as Serializable?)
            } else {
                // Reached only if Request implements neither interface, in which case every read
                // of arguments throws.
                throw UnsupportedOperationException(Request::class.java.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Contact follows the same rule: Parcelable first, then Serializable, otherwise an
            // exception.
            if (Parcelable::class.java.isAssignableFrom(Contact::class.java)) {
                __outcome.putParcelable("contact", this.contact as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Contact::class.java)) {
                __outcome.putSerializable("contact", this.contact as Serializable?)
            } else {
                throw UnsupportedOperationException(Contact::class.java.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            __outcome.putString("paymentDate", this.paymentDate)
            return __outcome
        }

    override fun toString(): String = "ActionQrCodeScanFragmentToPPagReceiptFragment(request=$request," +
            " contact=$contact, paymentDate=$paymentDate)"

    /**
     * Hash built with a multiplier of 31 over the same three fields equals compares, with null
     * counting as 0; all three null gives 0.
     */
    override fun hashCode(): Int {
        var __result: Int = request?.hashCode() ?: 0
        __result = 31 * __result + (contact?.hashCode() ?: 0)
        __result = 31 * __result + (paymentDate?.hashCode() ?: 0)
        return __result
    }

    /**
     * The action id is fixed for this class, so only the three carried values decide equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCodeScanToPPagReceiptDirections) return false
        if (this.request != other.request) return false
        if (this.contact != other.contact) return false
        if (this.paymentDate != other.paymentDate) return false
        return true
    }
}
