/*
 * Concrete chat-screen binding that finds each widget through the id-to-slot table and passes it
 * to ChatBinding. Construction maps the views, tags the root with this binding and schedules a
 * first rebind. Nothing is bound to variables, so executeBindings just clears the dirty flag that
 * hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.shared.views.CustomToolbar;

import androidx.databinding.DataBindingComponent;

public class ChatBindingImpl extends ChatBinding  {

    /**
     * Slot 0 is the root ConstraintLayout. The toolbar is 1, the list 2, the input layout 3, the
     * edit text 4, the attachment icon 5 and the audio icon 6.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rcv_chat, 2);
        sViewsWithIds.put(R.id.til_message, 3);
        sViewsWithIds.put(R.id.edt_message, 4);
        sViewsWithIds.put(R.id.img_attachment, 5);
        sViewsWithIds.put(R.id.img_audio, 6);
    }
    public long mDirtyFlags = -1L;

    public ChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in constructor order: edtMessage comes from slot 4, while slot 1 becomes
        // the last argument, toolbar.
        super(bindingComponent, root, 0, (EditText) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6],
                (RecyclerView) bindings[2], (TextInputLayout) bindings[3], (CustomToolbar) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // This tag is what DataBindingUtil.getBinding(root) reads to find the binding again.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // The dirty bit makes hasPendingBindings true until the scheduled rebind runs.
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
            // Clearing the flag is the whole rebind, because no expressions are bound.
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
