/*
 * Inflates activity_functions_management once BaseActivity's onCreate has finished; the activity
 * holds no state and registers no listeners.
 */
package com.eltevik.app.cobranca.activity.users_management

import android.os.Bundle
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity

class FunctionsManagementActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_functions_management)
    }
}
