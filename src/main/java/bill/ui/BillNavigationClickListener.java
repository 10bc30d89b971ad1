/*
 * Click listener for the bill screen that opens the payer-selection screen
 * (BillChoosePayerActivity) from the BillActivity it holds. The variant set at construction picks
 * a switch branch, but every branch, default included, starts the same screen, so any int value
 * behaves alike.
 */
package bill.ui;

import android.content.Intent;
import android.view.View;

import com.eltevik.app.cobranca.activity.bill.BillActivity;
import com.eltevik.app.cobranca.activity.bill.BillChoosePayerActivity;

import java.util.Objects;

public final class BillNavigationClickListener implements View.OnClickListener {
    
    /**
     * Serves both as the Intent's context and as the launcher of the new screen, so it must be
     * non-null when the click arrives.
     */
    public final BillActivity activity;
    public final int variant;
    public BillNavigationClickListener(BillActivity activity, int variant) {
        this.variant = variant; this.activity = activity; }
    
    @Override
    public final void onClick(View v) {
        switch (variant) {
            case 0: { 
                final BillActivity activity_ = this.activity;
                int index = BillActivity.DEFAULT_INDEX;
                // Fails fast with NullPointerException on a null activity, before any Intent is
                // built.
                Objects.requireNonNull(activity_); 
                activity_.startActivity(new Intent(activity_, BillChoosePayerActivity.class));
                break; }
            case 1: { 
                final BillActivity activity_ = this.activity;
                int index = BillActivity.DEFAULT_INDEX;
                Objects.requireNonNull(activity_);
                activity_.startActivity(new Intent(activity_, BillChoosePayerActivity.class));
                break; }
            default: { 
                final BillActivity activity_ = this.activity;
                int index = BillActivity.DEFAULT_INDEX;
                Objects.requireNonNull(activity_); 
                activity_.startActivity(new Intent(activity_, BillChoosePayerActivity.class));
                break; }
        }
    }
}
