/*
 * Shows the financial-plan layout and nothing else. planCode and planName start null and are never
 * set in this class.
 */
package com.eltevik.app.cobranca.activity.financial_plan

import android.os.Bundle
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity

class ZenviMexActivity : BaseActivity() {
    var planCode: String? = null
    var planName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financial_plan)
    }
}
