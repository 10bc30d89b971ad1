/*
 * Builds the attachments binding from a root that is already inflated. mapBindings fills a
 * four-slot array with the root and the three identified views. The private constructor hands
 * those views to the parent, tags the root and schedules a first rebind. A single dirty bit in
 * mDirtyFlags, guarded by the object's lock, records whether a rebind is pending. executeBindings
 * only clears that bit, because no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class AttachmentsBindingImpl extends AttachmentsBinding  {

    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is kept for the root, so
     * three ids need an array of 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txv_attachments_title, 1);
        sViewsWithIds.put(R.id.frm_attachments_fragment_container, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }
    public long mDirtyFlags = -1L;

    public AttachmentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private AttachmentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding find the binding
        // again from the view.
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
