/*
 * Builds the transfer value binding from an inflated LinearLayout root. mapBindings fills five
 * slots: the root at 0, then wdg_header, txv_available_value, edt_value and btn_next_step at 1 to
 * 4. The private constructor passes them in reverse, button first and header last, to match the
 * parent's parameter order. It then tags the root, sets the single dirty bit and schedules a
 * rebind. executeBindings only clears that bit, since nothing else is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class TransferValueBindingImpl extends TransferValueBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wdg_header, 1);
        sViewsWithIds.put(R.id.txv_available_value, 2);
        sViewsWithIds.put(R.id.edt_value, 3);
        sViewsWithIds.put(R.id.btn_next_step, 4);
    }
    public long mDirtyFlags = -1L;

    public TransferValueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private TransferValueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.eltevik.app.cobranca.widget.TransferHeaderWidget) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Storing this binding as a tag on the root lets DataBindingUtil.getBinding return it for
        // the same view later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
