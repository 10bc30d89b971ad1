/*
 * Reads the contact screen's required "transferenceValue" argument from a navigation Bundle. It
 * throws IllegalArgumentException when the key is absent or when it holds null.
 */
package ppag

import android.os.Bundle
import creditcard.callbacks.BundleKeys
import androidx.navigation.NavArgs as ScreenArgs

data class PPagContactFragmentArgs(val transferenceValue: String): ScreenArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PPagContactFragmentArgs {
            // The key check runs before the read, so a missing key and a null value give different
            // messages.
            if (!BundleKeys.containsKeyWithLoader(bundle, "bundle", PPagContactFragmentArgs::class.java, "transferenceValue")) {
                throw IllegalArgumentException("Required argument \"transferenceValue\" is missing and does not have an android:defaultValue")
            }
            val transferenceValue = bundle.getString("transferenceValue") ?: throw IllegalArgumentException("Argument \"transferenceValue\" is marked as non-null but was passed a null value.")
            return PPagContactFragmentArgs(transferenceValue)
        }
    }
}
