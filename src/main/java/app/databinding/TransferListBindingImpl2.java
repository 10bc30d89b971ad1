/*
 * Creates the TransferListBinding2 from an inflated tree whose ConstraintLayout root is slot 0.
 * The id table gives eleven views slots 1 to 11, two of them Guideline objects; mapBindings
 * collects them into a twelve-slot array, and the private constructor casts them into
 * TransferListBinding2's parameter order. A dirty flag, read and written under the object's lock,
 * records a pending pass: the constructor and invalidateAll() set it and request a rebind, and
 * executeBindings() clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class TransferListBindingImpl2 extends TransferListBinding2  {

    /**
     * Slots count up from 1 to 11 in the table's order; slot 0 is kept for the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txv_selected_count_label, 1);
        sViewsWithIds.put(R.id.txv_selected_count, 2);
        sViewsWithIds.put(R.id.txv_name, 3);
        sViewsWithIds.put(R.id.guideline2, 4);
        sViewsWithIds.put(R.id.txv_date_label, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
        sViewsWithIds.put(R.id.txv_value_label, 7);
        sViewsWithIds.put(R.id.rcv_transfer, 8);
        sViewsWithIds.put(R.id.txv_payments_total_label, 9);
        sViewsWithIds.put(R.id.txv_total_value, 10);
        sViewsWithIds.put(R.id.btn_authorize, 11);
    }
    public long mDirtyFlags = -1L;

    public TransferListBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the highest mapped slot is 11, plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    /**
     * btn_authorize in slot 11 is the first argument; guideline2 (slot 4) and guideline3 (slot 6)
     * fill the two Guideline parameters, and txv_value_label in slot 7 comes last.
     */
    private TransferListBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding as the root's tag so DataBindingUtil.getBinding() can find it.
        root.setTag(R.id.dataBinding, this);
        // Same lock as executeBindings() and hasPendingBindings(). Setting 1 keeps hasPendingBindings() true until executeBindings() clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Only clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // True while the dirty flags are set.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True for any variableId; nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * With zero local fields there is nothing observed; false requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
