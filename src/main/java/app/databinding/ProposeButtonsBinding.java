/*
 * Finds the two proposal buttons by ID and hands them to ProposeButtonsBaseBinding. mapBindings
 * fills a three-slot array with the root ConstraintLayout at 0. The private constructor forwards
 * slots 1 and 2 in order, tags the root and marks the binding dirty. Passes only clear the flag,
 * since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltevik.app.cobranca.R;

import androidx.databinding.DataBindingComponent;

public class ProposeButtonsBinding extends ProposeButtonsBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // consult_margin_button takes slot 1 and send_propose_button slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.consult_margin_button, 1);
        sViewsWithIds.put(R.id.send_propose_button, 2);

    }

    public ProposeButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus two buttons. A missing button leaves a null field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private ProposeButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and parameter order match: slot 1 goes first, then slot 2.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then keeps this binding on the root under
        // R.id.dataBinding.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty: hasPendingBindings() returns true until executeBindings() runs.
            this.mDirtyFlags = 1L;
        }
        // Asks for a pass that will run executeBindings().
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No values to write, so only the flag is cleared.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag and queues a pass, as the constructor does.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any ID without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change is never reported.
        return false;
    }
}
