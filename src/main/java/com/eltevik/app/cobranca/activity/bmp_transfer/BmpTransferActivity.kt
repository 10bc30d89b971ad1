package com.eltevik.app.cobranca.activity.bmp_transfer

import android.os.Bundle
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity

/**
 * The transfer screen (its layout and graph) under the older name; reads no intent data.
 */
class BmpTransferActivity : TransferActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
