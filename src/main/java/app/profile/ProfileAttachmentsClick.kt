/*
 * Opens ProfileAttachmentsActivity from the given ProfileActivity each time this function object
 * is invoked, with an intent carrying no extras.
 */
package app.profile

import android.content.Intent
import com.eltevik.app.cobranca.activity.my_profile.ProfileActivity
import com.eltevik.app.cobranca.activity.my_profile.ProfileAttachmentsActivity

class ProfileAttachmentsClick(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, ProfileAttachmentsActivity::class.java))
    }
}
