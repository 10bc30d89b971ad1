/*
 * Finds the user detail views by ID and passes them to UserDetailBaseBinding. mapBindings fills a
 * nine-slot array with the root ConstraintLayout at 0 and the eight views at 1 to 8, from the name
 * at the top to the revoke button at the bottom. The private constructor reorders the slots for
 * the parent, tags the root and marks the binding dirty. Passes only reset the flag, since nothing
 * is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import androidx.databinding.DataBindingComponent;

public class UserDetailBinding extends UserDetailBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow the order of the views on screen; slot 0 is the root.
        sViewsWithIds.put(R.id.txv_user_name, 1);
        sViewsWithIds.put(R.id.txv_user_account_number, 2);
        sViewsWithIds.put(R.id.txv_user_cpf, 3);
        sViewsWithIds.put(R.id.txv_functions_label, 4);
        sViewsWithIds.put(R.id.img_disclaimer, 5);
        sViewsWithIds.put(R.id.rcv_functions, 6);
        sViewsWithIds.put(R.id.btn_update_user, 7);
        sViewsWithIds.put(R.id.btn_revoke, 8);

    }

    public UserDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus eight IDs. A view that is not found becomes a null field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private UserDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order runs roughly in reverse of slot order: slot 8 (btn_revoke) comes first,
        // and slot 1 (txv_user_name) comes last.
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (Button) bindings[7]
                , (ImageView) bindings[5]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then stores this binding on the root under
        // R.id.dataBinding.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty: hasPendingBindings() returns true until executeBindings() clears the flags.
            this.mDirtyFlags = 1L;
        }
        // Schedules the pass that calls executeBindings().
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag is reset, since no values are written to the views.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writes; any nonzero value means a pass is pending.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag and queues a pass again.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every ID, without keeping the variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }
}
