/*
 * Opens TimeLineActivity from the owning fragment on click, passing withUser as the boolean extra
 * "withUserId" on the intent.
 */
package app.charges.ui

import android.content.Intent
import android.view.View

import com.eltevik.app.cobranca.activity.timeline.TimeLineActivity

class TimeLineOpenListener(val owner: SellsFragment, val withUser: Boolean): View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(owner.context, TimeLineActivity::class.java)
        intent.putExtra("withUserId", withUser)
        owner.startActivity(intent)
    }

}
