/*
 * Click listener on the payer-choice screen that opens the data-entry form for the chosen kind of
 * payer. Variant 0 starts the private-individual form; any other value, such as 1 or -1, falls to
 * default and starts the legal-entity form.
 */
package bill.ui;

import android.content.Intent;
import android.view.View;

import com.eltevik.app.cobranca.activity.bill.BillChoosePayerActivity;
import com.eltevik.app.cobranca.activity.bill.BillLegalEntityPayerDataActivity;
import com.eltevik.app.cobranca.activity.bill.BillPrivateIndividualPayerDataActivity;

import java.util.Objects;

public final class PayerTypeClickListener implements View.OnClickListener {
    
    public final BillChoosePayerActivity activity;
    /**
     * Fixed at construction and only 0 is told apart, so each button needs its own listener
     * instance.
     */
    public final int variant;
    public PayerTypeClickListener(BillChoosePayerActivity activity, int variant) {
        this.variant = variant; this.activity = activity; }
    
    @Override
    public final void onClick(View v) {
        switch (variant) {
            case 0: { 
                final BillChoosePayerActivity activity_ = this.activity;
                int code = BillChoosePayerActivity.DEFAULT_INDEX;
                // Throws NullPointerException on a null activity before the Intent is built.
                Objects.requireNonNull(activity_); 
                activity_.startActivity(new Intent(activity_,
                      BillPrivateIndividualPayerDataActivity.class));
                break; }
            default: { 
                final BillChoosePayerActivity activity_ = this.activity;
                int code = BillChoosePayerActivity.DEFAULT_INDEX;
                Objects.requireNonNull(activity_);
                activity_.startActivity(new Intent(activity_,
                      BillLegalEntityPayerDataActivity.class));
                break; }
        }
    }
}
