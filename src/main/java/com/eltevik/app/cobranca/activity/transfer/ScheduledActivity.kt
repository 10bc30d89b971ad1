/*
 * Inflates the activity_scheduled layout once BaseActivity's onCreate has run; the activity adds
 * no state or handlers of its own.
 */
package com.eltevik.app.cobranca.activity.transfer

import android.os.Bundle
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity

class ScheduledActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scheduled)
    }
}
