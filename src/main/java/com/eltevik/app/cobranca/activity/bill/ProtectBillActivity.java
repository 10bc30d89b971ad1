/*
 * Shows the protect-bill screen and routes its proceed button to a shared listener.
 */
package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.widget.Button;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import bill.ui.ProtectBillClickListener;

public class ProtectBillActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect_bill);
        Button proceedButton = findViewById(R.id.proceed_button);
        // The listener is a single shared instance, so no reference to this activity is passed to
        // it.
        proceedButton.setOnClickListener(ProtectBillClickListener.INSTANCE);
    }
}
