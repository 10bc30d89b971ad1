/*
 * Builds a TextSummaryBinding from an inflated view tree whose ConstraintLayout root sits in slot
 * 0. A static table gives twenty views, mostly pairs of label and value texts (from, to, bank,
 * agency, value, date, purpose and more), slots 1 to 20; mapBindings gathers them into a 21-slot
 * array, and the private constructor casts them and passes them to TextSummaryBinding. Two of
 * them, line1 and line2, are cast to plain View rather than TextView. A dirty flag guarded by the
 * object's lock tracks a pending binding pass: the constructor and invalidateAll() set it and
 * request a rebind, and executeBindings() clears it without touching the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class TransferConfirmationBindingImpl extends TextSummaryBinding  {

    /**
     * Slot numbers follow the ids' order in the table, 1 to 20, with 0 left for the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.from_label, 1);
        sViewsWithIds.put(R.id.from_name, 2);
        sViewsWithIds.put(R.id.from_account, 3);
        sViewsWithIds.put(R.id.to_label, 4);
        sViewsWithIds.put(R.id.to_name, 5);
        sViewsWithIds.put(R.id.bank_name, 6);
        sViewsWithIds.put(R.id.agency_number, 7);
        sViewsWithIds.put(R.id.to_account, 8);
        // Written fully qualified, but it names the same imported R class, so line1 gets slot 9
        // like any other entry.
        sViewsWithIds.put(com.eltevik.app.cobranca.R.id.line1, 9);
        sViewsWithIds.put(R.id.value_to_transfer_label, 10);
        sViewsWithIds.put(R.id.value_to_transfer, 11);
        sViewsWithIds.put(R.id.line2, 12);
        sViewsWithIds.put(R.id.date_label, 13);
        sViewsWithIds.put(R.id.date, 14);
        sViewsWithIds.put(R.id.purpose_label, 15);
        sViewsWithIds.put(R.id.purpose, 16);
        sViewsWithIds.put(R.id.extract_identification_label, 17);
        sViewsWithIds.put(R.id.extract_identification, 18);
        sViewsWithIds.put(R.id.transaction_key_label, 19);
        sViewsWithIds.put(R.id.transaction_key, 20);
    }
    public long mDirtyFlags = -1L;

    public TransferConfirmationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots: twenty ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    /**
     * Arguments follow the ids in alphabetical order, agency_number (slot 7), bank_name (slot 6),
     * date (slot 14) and so on, rather than slot order; a view reaches the right
     * TextSummaryBinding parameter only if this order matches that constructor.
     */
    private TransferConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding() returns it for that
        // view.
        root.setTag(R.id.dataBinding, this);
        // Written under the same lock as executeBindings() and hasPendingBindings(), since Java does not guarantee atomic long
        // writes without it. Starting at 1 makes hasPendingBindings() return true until executeBindings() runs.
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

    /**
     * Sets the flag and schedules a pass as the constructor does; writing 1 again while already
     * dirty leaves the flag unchanged.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for every variableId, keeping no value.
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
