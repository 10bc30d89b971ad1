package com.eltevik.app.cobranca.activity.bmp_transfer

import android.os.Bundle
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity

/**
 * Only sets the layout and reads no intent data.
 */
class BmpTransferActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bmp_transfer)

    }
}
