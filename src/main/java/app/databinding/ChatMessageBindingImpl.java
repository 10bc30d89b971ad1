/*
 * Concrete chat-row binding: mapBindings collects the row's views into a nine-slot array, the
 * private constructor casts slots to the types the base class expects, and the dirty flag only
 * records whether a rebind is pending, as nothing is bound from data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class ChatMessageBindingImpl extends ChatMessageBinding  {

    /**
     * Slot per view ID, consumed by mapBindings and the casts below; for example grp_client is
     * slot 4 and is passed first as clientGroup, while img_attachment is slot 2 and becomes
     * clientAttachmentImage.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_client_image, 1);
        sViewsWithIds.put(R.id.img_attachment, 2);
        sViewsWithIds.put(R.id.txv_client_message_meta, 3);
        sViewsWithIds.put(R.id.grp_client, 4);
        sViewsWithIds.put(R.id.img_eltevik_image, 5);
        sViewsWithIds.put(R.id.img_eltevik_attachment, 6);
        sViewsWithIds.put(R.id.txv_eltevik_message_meta, 7);
        sViewsWithIds.put(R.id.grp_eltevik, 8);
    }

    public long dirtyFlags = -1L;

    public ChatMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the array size: slot 0 holds the root ConstraintLayout, slots 1 to 8 the mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ChatMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil return this binding for the root view later.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starts dirty so hasPendingBindings() returns true before anything is bound.
            dirtyFlags = 1L;
        }
        // Schedules executeBindings for later instead of running it inside the constructor.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Clears every dirty bit, so hasPendingBindings() returns false afterwards.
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
        // Accepts any variable ID and ignores the value; nothing reads a variable here.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
