/*
 * Builds the contact details binding from an inflated ScrollView root. mapBindings walks the view
 * tree into a twelve-slot array, with the root at 0 and the eleven identified views at the slots
 * listed in sViewsWithIds. The private constructor casts each slot to its widget type, passes the
 * views in the parent's parameter order, tags the root and requests the first rebind. One dirty
 * bit guarded by the object's lock marks a pending rebind; executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class ContactDetailsBindingImpl extends ContactDetailsBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.til_cpf, 1);
        sViewsWithIds.put(R.id.edt_cpf, 2);
        sViewsWithIds.put(R.id.txv_user_name, 3);
        sViewsWithIds.put(R.id.txv_user_account_number, 4);
        sViewsWithIds.put(R.id.txv_user_cpf, 5);
        sViewsWithIds.put(R.id.ckb_add_to_contacts, 6);
        sViewsWithIds.put(R.id.til_nickname, 7);
        sViewsWithIds.put(R.id.edt_nickname, 8);
        sViewsWithIds.put(R.id.txv_empty_contact, 9);
        sViewsWithIds.put(R.id.btn_transfer, 10);
        sViewsWithIds.put(R.id.grp_user_info, 11);
    }
    public long mDirtyFlags = -1L;

    public ContactDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 12 covers slot 0 for the root plus slots 1 to 11 named in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ContactDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. btnTransfer comes first but reads bindings[10],
        // because btn_transfer maps to 10. A wrong index here gives a cast failure, or hands over
        // the wrong view when the types match.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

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
     * Returning false means no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
