/*
 * Creates the TransferReceiptBinding from an inflated tree whose root in slot 0 is a LinearLayout
 * rather than a ConstraintLayout. The id table gives 23 views slots 1 to 23, mapBindings gathers
 * them into a 24-slot array, and the private constructor casts them into TransferReceiptBinding's
 * parameter order, which lists the ids alphabetically. A dirty flag guarded by the object's lock
 * records whether a binding pass is pending: the constructor and invalidateAll() set it and
 * request a rebind, and executeBindings() clears it without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class TransferReceiptBindingImpl extends TransferReceiptBinding  {

    /**
     * Slots follow the table order, txv_value first at 1 through btn_cancel at 23, and slot 0
     * stays free for the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txv_value, 1);
        sViewsWithIds.put(R.id.txv_name_label, 2);
        sViewsWithIds.put(R.id.txv_name, 3);
        sViewsWithIds.put(R.id.txv_account_label, 4);
        sViewsWithIds.put(R.id.txv_account, 5);
        sViewsWithIds.put(R.id.grp_account, 6);
        sViewsWithIds.put(R.id.txv_bank_label, 7);
        sViewsWithIds.put(R.id.txv_bank, 8);
        sViewsWithIds.put(R.id.txv_agency_label, 9);
        sViewsWithIds.put(R.id.txv_agency, 10);
        sViewsWithIds.put(R.id.txv_bank_account_label, 11);
        sViewsWithIds.put(R.id.txv_bank_account, 12);
        sViewsWithIds.put(R.id.grp_bank_account, 13);
        sViewsWithIds.put(R.id.txv_document_label, 14);
        sViewsWithIds.put(R.id.txv_document, 15);
        sViewsWithIds.put(R.id.txv_description_label, 16);
        sViewsWithIds.put(R.id.txv_description, 17);
        sViewsWithIds.put(R.id.txv_date_label, 18);
        sViewsWithIds.put(R.id.txv_date, 19);
        sViewsWithIds.put(R.id.txv_created_by_label, 20);
        sViewsWithIds.put(R.id.txv_created_by, 21);
        sViewsWithIds.put(R.id.btn_authorize, 22);
        sViewsWithIds.put(R.id.btn_cancel, 23);
    }
    /**
     * Any nonzero value counts as pending, so both the -1 start and the 1 written later read as
     * dirty.
     */
    public long mDirtyFlags = -1L;

    public TransferReceiptBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 slots: 23 ids plus the root; the size must exceed the highest slot, 23.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    /**
     * Arguments follow the parameter list, not slot order: btn_authorize (22) and btn_cancel (23)
     * come first, then the Groups from slots 6 and 13, and txv_value from slot 1 comes last; slots
     * 7 and 8 land in textBankLabel and textBank.
     */
    private TransferReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding() return this object for the root view.
        root.setTag(R.id.dataBinding, this);
        // Guarded by the lock that executeBindings() and hasPendingBindings() use, because long writes are not atomic without it.
        // Setting 1 keeps hasPendingBindings() true until executeBindings() clears the flags.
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
     * Sets the same flag as the constructor and schedules a pass; hasPendingBindings() stays true
     * until executeBindings() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any variableId without storing the value.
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
