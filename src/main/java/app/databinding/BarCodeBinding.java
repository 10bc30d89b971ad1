/*
 * Finds the views of the bar-code screen by ID, hands them to BarCodeBaseBinding, and tracks one
 * dirty flag. The public constructor maps the view tree into an array. The private constructor
 * casts each slot to its view type, tags the root with this binding and requests a rebind. No
 * variables or fields are observed, so executeBindings() only clears the flag that the constructor
 * and invalidateAll() set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import androidx.databinding.DataBindingComponent;

public class BarCodeBinding extends BarCodeBaseBinding {

    /**
     * Maps each view ID to its slot in the array that mapBindings fills; slot 0 is left for the
     * root, so the six IDs take slots 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1L, with all bits set, from the initializer; the constructor then sets it to 1L,
     * and any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_buttons, 1);
        sViewsWithIds.put(R.id.lnl_barConde, 2);
        sViewsWithIds.put(R.id.txv_barCode, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.rcv_timeline, 5);
        sViewsWithIds.put(R.id.btn_see_more, 6);

    }

    public BarCodeBinding(DataBindingComponent bindingComponent, View root) {
        // The count 7 sizes the array: the root plus six mapped views. A slot whose view is not
        // found stays null, so its field is null too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private BarCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots must be passed in the parent's parameter order, not slot order; for example slot
        // 6, the see-more button, goes first. localFieldCount is 0 because nothing is observed.
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[4]
                , (RecyclerView) bindings[1]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[3]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then stores this binding under R.id.dataBinding so that it
        // can be found again from the root view.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty: hasPendingBindings() returns true until executeBindings() clears the flags.
            this.mDirtyFlags = 1L;
        }
        // Schedules a binding pass, which runs executeBindings() and clears the flag set just
        // above.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No values are written to the views, so a pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock as the writes, so a caller on another thread sees
            // the latest value.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag to dirty again; the rebind that follows only resets it to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable ID and returns true; the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }
}
