/*
 * Binds a ConstraintLayout root holding a stage label, a progress bar and a value text, and hands
 * them to the LoadingBinding parent it extends. mapBindings fills four slots: the root at 0, then
 * txv_stage, pgb_stage and txv_value at 1 to 3. The private constructor passes the progress bar
 * first, then the stage text, then the value text. One dirty bit under the object's lock marks a
 * pending rebind; it is set on creation and by invalidateAll, and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class StageValueBindingImpl extends LoadingBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txv_stage, 1);
        sViewsWithIds.put(R.id.pgb_stage, 2);
        sViewsWithIds.put(R.id.txv_value, 3);
    }
    public long mDirtyFlags = -1L;

    public StageValueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private StageValueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The TextView slots 1 and 3 both cast without error, so swapping them would silently
        // exchange the stage and value texts.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
