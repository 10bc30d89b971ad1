/*
 * Holds the single required navigation argument, transferenceValue, and rebuilds it from a Bundle,
 * rejecting a bundle where the key is missing or holds null.
 */
package ppag

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewContactFragmentArgs(val transferenceValue: String) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact classes, so a subclass instance never equals this one even when
        // transferenceValue matches.
        if (javaClass != other?.javaClass) return false

        other as NewContactFragmentArgs

        if (transferenceValue != other.transferenceValue) return false

        return true
    }

    override fun hashCode(): Int {
        return transferenceValue.hashCode()
    }

    override fun toString(): String {
        return "PPagNewContactFragmentArgs(transferenceValue=$transferenceValue)"
    }
    companion object {
        /**
         * @throws IllegalArgumentException if the required argument is missing or null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewContactFragmentArgs {
            // The class loader is set before reading so the bundle can unparcel its contents with
            // this class's loader.
            bundle.setClassLoader(NewContactFragmentArgs::class.java.classLoader)
            val __transferenceValue : String?
            if (bundle.containsKey("transferenceValue")) {
                __transferenceValue = bundle.getString("transferenceValue")
                    ?: throw IllegalArgumentException("Argument \"transferenceValue\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"transferenceValue\" is missing and does not have an android:defaultValue")
            }
            return NewContactFragmentArgs(__transferenceValue)
        }
    }
}
