/*
 * Finds the four timeline views by ID and passes them to TimelineBaseBinding. mapBindings fills a
 * five-slot array with the root ConstraintLayout at 0. The private constructor reorders the slots
 * to match the parent's parameters, tags the root and marks the binding dirty. executeBindings()
 * only clears the flag, since no variables or fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import androidx.databinding.DataBindingComponent;

public class TimelineBinding extends TimelineBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow the order of the views in the layout; slot 0 is the root.
        sViewsWithIds.put(R.id.rcv_buttons, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.rcv_timeline, 3);
        sViewsWithIds.put(R.id.btn_see_more, 4);

    }

    public TimelineBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus four IDs. A missing view yields a null field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private TimelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: slot 4 (the button) goes first, then 2, 1 and
        // 3.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[1]
                , (RecyclerView) bindings[3]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then stores this binding on the root under
        // R.id.dataBinding.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty: hasPendingBindings() returns true until executeBindings() runs.
            this.mDirtyFlags = 1L;
        }
        // Schedules the pass that calls executeBindings().
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag is reset, because nothing is written to the views.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means pending; the initial -1L and the constructor's 1L both count.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag again and asks for a new pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every ID without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }
}
