/*
 * Finds the views of an invoice row by ID and hands them to InvoiceItemBaseBinding in the order
 * its constructor expects. The public constructor maps the tree into a seven-slot array. The
 * private constructor casts and forwards each slot, tags the root and marks the binding dirty. The
 * only state is mDirtyFlags, and every read or write of it is made under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.eltevik.app.cobranca.R;

import androidx.databinding.DataBindingComponent;

public class InvoiceItemBinding extends InvoiceItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slot numbers follow the order of the views in the row, from txv_category at 1 to
        // img_cancel at 6; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txv_category, 1);
        sViewsWithIds.put(R.id.guideline2, 2);
        sViewsWithIds.put(R.id.txv_date, 3);
        sViewsWithIds.put(R.id.guideline3, 4);
        sViewsWithIds.put(R.id.txv_value, 5);
        sViewsWithIds.put(R.id.img_cancel, 6);

    }

    public InvoiceItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus six IDs. A missing view leaves a null slot, and its field becomes
        // null without an error.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private InvoiceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order; for example slot 6 (img_cancel) is passed third
        // and slot 1 (txv_category) fourth.
        super(bindingComponent, root, 0
                , (Guideline) bindings[2]
                , (Guideline) bindings[4]
                , (ImageView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then records this binding on the root under
        // R.id.dataBinding.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty until executeBindings() clears the flags.
            this.mDirtyFlags = 1L;
        }
        // Queues a pass that calls executeBindings() and sets the flag back to 0.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no bound values, so a pass just marks the binding clean.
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
            // Sets the flag and requests a pass, the same as at construction.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any ID and keeps no reference to the variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are watched, so a change never marks the binding dirty.
        return false;
    }
}
