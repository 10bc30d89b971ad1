/*
 * Opens ProfilePersonalDataActivity from the given ProfileActivity each time this function object
 * is invoked, using an intent that carries no extras.
 */
package app.profile

import android.content.Intent
import com.eltevik.app.cobranca.activity.my_profile.ProfileActivity
import com.eltevik.app.cobranca.activity.my_profile.ProfilePersonalDataActivity

class ProfilePersonalDataClick(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, ProfilePersonalDataActivity::class.java))
    }


}
