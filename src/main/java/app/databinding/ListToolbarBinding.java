/*
 * Finds the toolbar and button list of a list screen by ID and passes them to
 * ListToolbarBaseBinding. mapBindings fills a three-slot array whose slot 0 is the root
 * LinearLayout. The private constructor forwards slots 1 and 2, tags the root and marks the
 * binding dirty until a pass runs. No variables or fields are observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.shared.views.CustomToolbar;

import androidx.databinding.DataBindingComponent;

public class ListToolbarBinding extends ListToolbarBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // toolbar takes slot 1 and rcv_buttons slot 2; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rcv_buttons, 2);

    }

    public ListToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus two IDs; a view not found leaves a null slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private ListToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the list first, so slot 2 comes before slot 1.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (CustomToolbar) bindings[1]);
        // This root is a LinearLayout; the cast fails if the layout's root is any other type.
        LinearLayout rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty: hasPendingBindings() returns true until executeBindings() runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No values are bound, so the pass only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock that every write of the flag uses.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty and queues another pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable ID is accepted, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never reports a change.
        return false;
    }
}
