/*
 * Open activity that inflates activity_transfer after BaseActivity's setup and exposes three
 * mutable public fields; nothing in this class reads or writes them after they are initialized.
 */
package com.eltevik.app.cobranca.activity.transfer

import android.os.Bundle
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity

open class TransferActivity : BaseActivity() {
    /**
     * Both indices start at -1, below any valid list position, and the note starts empty.
     */
    var selectedTypeIndex: Int = -1
    var selectedStatusIndex: Int = -1
    var transferNote: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer)
    }
}
