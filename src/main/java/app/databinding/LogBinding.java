/*
 * Finds the single log text view by ID and passes it to SingleTextBinding. mapBindings fills a
 * two-slot array: the root LinearLayout at 0 and txv_log at 1. The private constructor tags the
 * root and marks the binding dirty. Later passes only clear the flag, since no variables or fields
 * are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class LogBinding extends SingleTextBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // txv_log is the only mapped ID and takes slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txv_log, 1);

    }

    public LogBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root plus txv_log. If txv_log is missing, the parent receives null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private LogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        LinearLayout rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag, then stores this binding on the root under
        // R.id.dataBinding.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty, so hasPendingBindings() returns true until executeBindings() resets the flags.
            this.mDirtyFlags = 1L;
        }
        // Queues a pass that will call executeBindings().
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no values to write, so only the flag is reset.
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
            // Makes the binding dirty again and asks for another pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any ID without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so the answer is always false.
        return false;
    }
}
