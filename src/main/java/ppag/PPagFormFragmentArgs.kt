/*
 * Reads the form screen's required "contact" argument from a navigation Bundle. It throws
 * IllegalArgumentException when the key is missing or null, and UnsupportedOperationException when
 * Contact is neither Parcelable nor Serializable.
 */
package ppag

import android.os.Bundle
import android.os.Parcelable
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import creditcard.callbacks.BundleKeys
import java.io.Serializable
import androidx.navigation.NavArgs as ScreenArgs

data class PPagFormFragmentArgs(val contact: Contact): ScreenArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PPagFormFragmentArgs {
            if (!BundleKeys.containsKeyWithLoader(bundle, "bundle", PPagFormFragmentArgs::class.java, "contact")) {
                throw IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue")
            }
            val contact: Contact?
            if (Parcelable::class.java.isAssignableFrom(Contact::class.java) || Serializable::class.java.isAssignableFrom(Contact::class.java)) {
                // The untyped get followed by a cast throws ClassCastException if the stored value
                // is some other type.
                contact = bundle.get("contact") as Contact?
            } else {
                throw UnsupportedOperationException("${Contact::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // Throws when contact is null; past this line the smart cast lets contact be passed as
            // non-null.
            contact ?: throw IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.")
            return PPagFormFragmentArgs(contact)
        }
    }
}
