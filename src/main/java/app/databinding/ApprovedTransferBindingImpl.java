/*
 * Concrete binding for the approved-transfer layout: the public constructor has mapBindings fill
 * an array of views by slot, the private one casts each slot to the type the base class expects,
 * and the dirty-flag methods only track whether a rebind is pending, since executeBindings binds
 * no data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class ApprovedTransferBindingImpl extends ApprovedTransferBinding  {

    /**
     * Maps each view ID to its slot in the bindings array; for example btn_cancel is slot 11, so
     * bindings[11] becomes the Button argument, and a slot changed here must change in the casts
     * below too.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline1, 1);
        sViewsWithIds.put(R.id.spn_category, 2);
        sViewsWithIds.put(R.id.guideline2, 3);
        sViewsWithIds.put(R.id.txv_date_label, 4);
        sViewsWithIds.put(R.id.guideline3, 5);
        sViewsWithIds.put(R.id.txv_value_label, 6);
        sViewsWithIds.put(R.id.rcv_approved_transfer, 7);
        sViewsWithIds.put(R.id.txv_select_all, 8);
        sViewsWithIds.put(R.id.txv_payments_total_label, 9);
        sViewsWithIds.put(R.id.txv_total_value, 10);
        sViewsWithIds.put(R.id.btn_cancel, 11);
    }

    /**
     * -1 sets all bits, but this initializer runs only after the base constructor returns and is
     * overwritten with 1 further down.
     */
    public long dirtyFlags = -1L;

    public ApprovedTransferBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the array length: slot 0 for the root NestedScrollView plus slots 1 to 11; null
        // means the layout has no included layouts to map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ApprovedTransferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        ((NestedScrollView) bindings[0]).setTag(null);
        // Tagging the root with this binding lets DataBindingUtil later return it for the same
        // view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the binding dirty before requestRebind() runs, so hasPendingBindings() reports pending work.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Clears every dirty bit, so hasPendingBindings() returns false until a bit is set again.
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any ID without storing the value, as the class holds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
