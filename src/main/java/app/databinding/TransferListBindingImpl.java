/*
 * Concrete transfer-list binding with a LinearLayout root. It maps three ids to slots, casts them
 * into TransferListBinding, tags the root with itself and schedules one rebind. Because nothing is
 * bound, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;

import androidx.databinding.DataBindingComponent;

public class TransferListBindingImpl extends TransferListBinding  {

    /**
     * The header widget takes slot 1, the name 2 and the accounts list 3; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wdg_header, 1);
        sViewsWithIds.put(R.id.txv_name, 2);
        sViewsWithIds.put(R.id.rcv_accounts, 3);
    }
    public long mDirtyFlags = -1L;

    public TransferListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TransferListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run in reverse slot order: 3, 2, 1.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (TextView) bindings[2],
                (TransferHeaderWidget) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers this binding on the root for DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Marks the binding dirty so the requested rebind runs once.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind.
            mDirtyFlags = 0L;
        }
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
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
