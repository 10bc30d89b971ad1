/*
 * Abstract holder for the transfer-approval screen. It exposes the authorize and cancel buttons,
 * the pending-transfer list, the category spinner, the select-all text and the total-value text.
 * The constructor receives these along with guidelines and label views from
 * TransferApprovalBindingImpl.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TransferApprovalBinding extends ViewDataBinding {
    public static final int ZERO;
    public final Button btnAuthorize;
    public final Button btnCancel;
    public final RecyclerView rcvPendingTransfer;
    public final Spinner spnCategory;
    public final TextView txvSelectAll;
    public final TextView txvTotalValue;

    static {
        ZERO = 0;
    }

    /**
     * The parameter list must stay in step with the casts in TransferApprovalBindingImpl; several
     * neighbouring parameters share the TextView type, so a swap would not be caught at compile
     * time.
     */
    public TransferApprovalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Button btnAuthorize, Button btnCancel, Guideline guideline2,
                                      Guideline guideline3, RecyclerView rcvPendingTransfer,
                                      Spinner spnCategory, TextView txvDateLabel,
                                      TextView txvPaymentsTotalLabel, TextView txvSelectAll,
                                      TextView txvTotalValue, TextView txvValueLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAuthorize = btnAuthorize;
        this.btnCancel = btnCancel;
        this.rcvPendingTransfer = rcvPendingTransfer;
        this.spnCategory = spnCategory;
        this.txvSelectAll = txvSelectAll;
        this.txvTotalValue = txvTotalValue;
    }
}
