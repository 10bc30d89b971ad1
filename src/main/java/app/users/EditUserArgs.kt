/*
 * Rebuilds the edit-user screen's navigation argument from a Bundle. It points the Bundle at this
 * class loader, requires a "user" key, checks that User can be stored in a Bundle, then reads and
 * casts the value. It throws on a missing key or a null value.
 */
package app.users

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.eltevik.app.cobranca.rest.model.user_management.User
import java.io.Serializable

data class EditUserArgs(val user: User) : NavArgs {
    override fun toString(): String = "EditUserFragmentArgs(user=$user)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditUserArgs {
            // Set before any read so a Parcelable or Serializable User can be rebuilt with this
            // app's classes.
            bundle.classLoader = EditUserArgs::class.java.classLoader
            if (!bundle.containsKey("user")) {
                throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(User::class.java) && !Serializable::class.java.isAssignableFrom(User::class.java)) {
                throw UnsupportedOperationException("${User::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A value of another type fails the cast with a ClassCastException rather than the
            // IllegalArgumentException below.
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") val user = bundle.get("user") as User?
                ?: throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
            return EditUserArgs(user)
        }
    }
}
