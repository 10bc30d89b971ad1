/*
 * Opens the edit-user screen for the user at a fixed list position, passing that user through
 * Navigation in a Bundle under the key "user". Both branches of the actionId switch run the same
 * steps, so every actionId leads to the same navigation.
 */
package app.usermanagement

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.user_management.User
import java.io.Serializable
import androidx.navigation.Navigation as NavControllerFinder

class EditUserClickListener(
    private val adapter: UserListAdapter,
    private val position: Int,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // The adapter's users list must be non-null, and the position fixed when the
                // listener was built must still be in range at click time.
                val user = adapter.users!![position]
                val controller = NavControllerFinder.findNavController(view)
                val bundle = Bundle()
                // The Bundle put method is chosen at runtime by the interface User implements.
                // Parcelable is used if User implements it, even when it is also Serializable. If
                // User implements neither, the click throws UnsupportedOperationException before
                // any navigation.
                if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
                    bundle.putParcelable("user", user as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(User::class.java)) {
                        throw UnsupportedOperationException(
                            User::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("user", user as Serializable)
                }
                // Passing null as the third argument gives no navigation options, so the action's
                // settings from the graph apply.
                controller.navigate(
                    R.id.action_userManagementFragment_to_editUserFragment,
                    bundle, null
                )
            }
            else -> {
                val user = adapter.users!![position]
                val controller = NavControllerFinder.findNavController(view)
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
                    bundle.putParcelable("user", user as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(User::class.java)) {
                        throw UnsupportedOperationException(
                            User::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("user", user as Serializable)
                }
                controller.navigate(
                    R.id.action_userManagementFragment_to_editUserFragment,
                    bundle, null
                )
            }
        }
    }
}
