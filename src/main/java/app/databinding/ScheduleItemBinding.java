/*
 * Finds the views of a schedule row by ID and passes them to ScheduleItemBaseBinding. mapBindings
 * fills an eight-slot array: the root ConstraintLayout at 0 and the seven mapped views at 1 to 7.
 * The private constructor forwards the slots in the parent's parameter order, tags the root and
 * marks the binding dirty. No variables or fields are bound, so a pass only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.eltevik.app.cobranca.R;

import androidx.databinding.DataBindingComponent;

public class ScheduleItemBinding extends ScheduleItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of the views in the row: the checkbox at 1, then guidelines and
        // text views alternating up to txv_value at 7.
        sViewsWithIds.put(R.id.ckb_schedule_select, 1);
        sViewsWithIds.put(R.id.guideline1, 2);
        sViewsWithIds.put(R.id.txv_category, 3);
        sViewsWithIds.put(R.id.guideline2, 4);
        sViewsWithIds.put(R.id.txv_date, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
        sViewsWithIds.put(R.id.txv_value, 7);

    }

    public ScheduleItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root plus seven IDs. A slot whose view is absent stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private ScheduleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The guidelines (slots 2, 4 and 6) are passed before the text views (slots 3, 5 and 7),
        // which is the parent's parameter order.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[1]
                , (Guideline) bindings[2]
                , (Guideline) bindings[4]
                , (Guideline) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[7]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then puts this binding on the root under R.id.dataBinding.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty until executeBindings() clears the flags.
            this.mDirtyFlags = 1L;
        }
        // Queues a pass that calls executeBindings().
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read takes the same lock as every write.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Makes the binding dirty again and queues a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable ID is accepted; the value is discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this always returns false.
        return false;
    }
}
