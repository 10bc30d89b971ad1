/*
 * Creates the TermsBinding from an inflated tree with a ConstraintLayout root in slot 0. The id
 * table places rcv_terms, ckb_accept and btn_next in slots 1 to 3, mapBindings gathers them, and
 * the constructor passes them in TermsBinding's parameter order. A lock-guarded dirty flag, set at
 * construction and by invalidateAll() and cleared by executeBindings(), tells hasPendingBindings()
 * whether a pass is due.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class TermsBindingImpl extends TermsBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rcv_terms, 1);
        sViewsWithIds.put(R.id.ckb_accept, 2);
        sViewsWithIds.put(R.id.btn_next, 3);
    }
    public long mDirtyFlags = -1L;

    public TermsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: three mapped ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    /**
     * Slot order is reversed against the parameters: btn_next in slot 3 goes first and rcv_terms
     * in slot 1 goes last.
     */
    private TermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Same lock as executeBindings() and hasPendingBindings(). Starting at 1 makes hasPendingBindings() true until executeBindings() clears it.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Nothing is observed with zero local fields, and returning false requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
