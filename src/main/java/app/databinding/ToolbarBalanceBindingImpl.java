/*
 * Creates the ToolbarBalanceBinding from an inflated tree whose ConstraintLayout root sits in slot
 * 0. The id table assigns nine toolbar views slots 1 to 9, mapBindings collects them into a
 * ten-slot array, and the private constructor casts them in ToolbarBalanceBinding's parameter
 * order. A dirty flag guarded by the object's lock records a pending pass; the constructor and
 * invalidateAll() set it and request a rebind, and executeBindings() clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class ToolbarBalanceBindingImpl extends ToolbarBalanceBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_user_name, 1);
        sViewsWithIds.put(R.id.toolbar_account_number, 2);
        sViewsWithIds.put(R.id.toolbar_expand, 3);
        sViewsWithIds.put(R.id.img_chat, 4);
        sViewsWithIds.put(R.id.toolbar_available_balance_label, 5);
        sViewsWithIds.put(R.id.toolbar_available_balance, 6);
        sViewsWithIds.put(R.id.toolbar_pending_balance_label, 7);
        sViewsWithIds.put(R.id.toolbar_pending_balance, 8);
        sViewsWithIds.put(R.id.toolbar_expand_group, 9);
    }
    public long mDirtyFlags = -1L;

    public ToolbarBalanceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: nine ids plus the root; the highest mapped slot, 9, must stay below this
        // size.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    /**
     * Arguments run in parameter order: img_chat from slot 4 comes first, the label texts from
     * slots 5 and 7 fill textAvailableBalanceLabel and textPendingBalanceLabel, and
     * toolbar_user_name from slot 1 comes last.
     */
    private ToolbarBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding() return this object for the root view.
        root.setTag(R.id.dataBinding, this);
        // Same lock as executeBindings() and hasPendingBindings(). The value 1 replaces the -1 initializer, so hasPendingBindings() returns true
        // until executeBindings() runs.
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
     * Reports success for every variableId but keeps no value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
