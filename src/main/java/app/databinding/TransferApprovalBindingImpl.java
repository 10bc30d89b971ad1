/*
 * Concrete transfer-approval binding whose root is a NestedScrollView. The id table assigns each
 * view a slot, mapBindings fills the array, and the private constructor casts slots in
 * TransferApprovalBinding's parameter order. It then tags the root with the binding and schedules
 * a rebind that only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import androidx.databinding.DataBindingComponent;

public class TransferApprovalBindingImpl extends TransferApprovalBinding  {

    /**
     * The slots follow the order in which these ids are listed: spinner 1, guidelines 2 and 4,
     * labels 3, 5 and 8, list 6, select-all 7, total value 9, and the buttons 10 and 11.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spn_category, 1);
        sViewsWithIds.put(R.id.guideline2, 2);
        sViewsWithIds.put(R.id.txv_date_label, 3);
        sViewsWithIds.put(R.id.guideline3, 4);
        sViewsWithIds.put(R.id.txv_value_label, 5);
        sViewsWithIds.put(R.id.rcv_pending_transfer, 6);
        sViewsWithIds.put(R.id.txv_select_all, 7);
        sViewsWithIds.put(R.id.txv_payments_total_label, 8);
        sViewsWithIds.put(R.id.txv_total_value, 9);
        sViewsWithIds.put(R.id.btn_authorize, 10);
        sViewsWithIds.put(R.id.btn_cancel, 11);
    }
    public long mDirtyFlags = -1L;

    public TransferApprovalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus eleven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private TransferApprovalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 10 becomes btnAuthorize and slot 1 becomes spnCategory, which appears
        // sixth in the argument list.
        super(bindingComponent, root, 0, (Button) bindings[10], (Button) bindings[11], (Guideline) bindings[2],
                (Guideline) bindings[4], (RecyclerView) bindings[6], (Spinner) bindings[1], (TextView) bindings[3],
                (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[5]);
        ((NestedScrollView) bindings[0]).setTag(null);
        // Stores the binding on the root view so it can be retrieved with
        // DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Dirty until the scheduled rebind clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The rebind has no expressions to evaluate, so it only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
