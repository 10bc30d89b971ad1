/*
 * Builds the binding for this layout from an already inflated view tree. A static table gives each
 * view id a slot, mapBindings collects the views into a 13-slot array, and the private constructor
 * casts the slots and passes them to AddContactBinding, with a ScrollView root in slot 0. A dirty
 * flag, guarded by the object's lock in each method here, records whether a binding pass is
 * pending: the constructor and invalidateAll() set it and request a rebind, and executeBindings()
 * clears it without changing any view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class AddContactBindingImpl extends AddContactBinding  {

    /**
     * Slots run from 1 to 12 and slot 0 is left for the root, which is why mapBindings is asked
     * for 13 entries.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.til_cpf, 1);
        sViewsWithIds.put(R.id.edt_cpf, 2);
        sViewsWithIds.put(R.id.txv_user_name, 3);
        sViewsWithIds.put(R.id.txv_user_account_number, 4);
        sViewsWithIds.put(R.id.txv_user_agency, 5);
        sViewsWithIds.put(R.id.ckb_add_to_contacts, 6);
        sViewsWithIds.put(R.id.til_nickname, 7);
        sViewsWithIds.put(R.id.edt_nickname, 8);
        sViewsWithIds.put(R.id.txv_empty_contact, 9);
        sViewsWithIds.put(R.id.btn_transfer, 10);
        sViewsWithIds.put(R.id.btn_transfer_another_account, 11);
        sViewsWithIds.put(R.id.grp_user_info, 12);
    }
    /**
     * Any nonzero value reads as pending in hasPendingBindings(), so the -1 start and the later 1
     * behave the same.
     */
    public long mDirtyFlags = -1L;

    public AddContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    /**
     * Arguments follow AddContactBinding's parameter order, not slot order: slot 10 (btn_transfer)
     * goes first and slot 3 (txv_user_name) last, so reordering either list shifts views into the
     * wrong fields or makes a cast throw.
     */
    private AddContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding() find this object again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Guarded by the lock shared with executeBindings() and hasPendingBindings(). Setting 1 replaces the -1 initializer, so
        // hasPendingBindings() returns true until executeBindings() clears it.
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
     * Returns true for any variableId and ignores the value; nothing here reads a layout variable.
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
