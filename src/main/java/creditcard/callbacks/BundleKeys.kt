/*
 * Tests whether a bundle holds a key, first pointing the bundle at the class loader of a given
 * class.
 */
package creditcard.callbacks

import android.os.Bundle

object BundleKeys {
    @JvmStatic
    fun containsKeyWithLoader(
        bundle: Bundle,
        className: String?,
        loaderClass: Class<*>,
        keyName: String?
    ): Boolean {
        // Set before containsKey so any custom types in the bundle are resolved with this loader.
        bundle.classLoader = loaderClass.classLoader
        return bundle.containsKey(keyName)
    }
}
