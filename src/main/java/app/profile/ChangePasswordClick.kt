/*
 * Opens ChangePasswordActivity from the given ProfileActivity whenever this function object is
 * invoked, passing no extras in the intent.
 */
package app.profile

import android.content.Intent
import com.eltevik.app.cobranca.activity.my_profile.ChangePasswordActivity
import com.eltevik.app.cobranca.activity.my_profile.ProfileActivity

class ChangePasswordClick(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
    }

}
