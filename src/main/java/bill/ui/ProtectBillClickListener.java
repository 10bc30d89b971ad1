/*
 * Shared stateless click listener exposed through the single INSTANCE field; its click handler
 * only reads ProtectBillActivity.DEFAULT_CODE into a local.
 */
package bill.ui;

import android.view.View;

import com.eltevik.app.cobranca.activity.bill.ProtectBillActivity;

public final class ProtectBillClickListener implements View.OnClickListener {
    
    public static final ProtectBillClickListener INSTANCE = new ProtectBillClickListener();
    
    @Override
    public final void onClick(View v) {
        int defaultCode = ProtectBillActivity.DEFAULT_CODE;
    }
}
