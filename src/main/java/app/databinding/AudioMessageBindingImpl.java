/*
 * Concrete binding for the audio chat row that finds each widget by its resource id and hands it
 * to the abstract parent. The static table maps view ids to slots in the array that
 * ViewDataBinding.mapBindings fills. The private constructor casts each slot to its parent
 * constructor argument, and a dirty-flag field records whether a rebind is pending. No variables
 * or observable fields are bound, so executeBindings only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class AudioMessageBindingImpl extends AudioMessageBinding  {

    /**
     * Slot 0 is kept for the root view, so ids start at 1. Client views take slots 1 to 7, and the
     * views with eltevik ids take 8 to 14 and become the company fields. For example,
     * R.id.skb_eltevik_player maps to 11, and bindings[11] is passed as skbCompanyPlayer.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_client_image, 1);
        sViewsWithIds.put(R.id.cos_client_message, 2);
        sViewsWithIds.put(R.id.img_client_play_pause, 3);
        sViewsWithIds.put(R.id.skb_client_player, 4);
        sViewsWithIds.put(R.id.txv_client_audio_time, 5);
        sViewsWithIds.put(R.id.txv_client_message_meta, 6);
        sViewsWithIds.put(R.id.grp_client, 7);
        sViewsWithIds.put(R.id.img_eltevik_image, 8);
        sViewsWithIds.put(R.id.cos_eltevik_message, 9);
        sViewsWithIds.put(R.id.img_eltevik_play_pause, 10);
        sViewsWithIds.put(R.id.skb_eltevik_player, 11);
        sViewsWithIds.put(R.id.txv_eltevik_audio_time, 12);
        sViewsWithIds.put(R.id.txv_eltevik_message_meta, 13);
        sViewsWithIds.put(R.id.grp_eltevik, 14);
    }
    /**
     * The initializer runs only after super() returns, so the field is still 0 inside the parent
     * constructor; the constructor body then sets it to 1. Any non-zero value means bindings are
     * pending.
     */
    public long mDirtyFlags = -1L;

    public AudioMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the slot count, the root plus the fourteen mapped ids; it must grow if an id with
        // a higher slot is added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private AudioMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[9],
                (Group) bindings[7], (Group) bindings[14], (ImageView) bindings[1], (ImageView) bindings[3],
                (ImageView) bindings[8], (ImageView) bindings[10], (SeekBar) bindings[4], (SeekBar) bindings[11],
                (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[12], (TextView) bindings[13]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets
        // DataBindingUtil.getBinding(root) return it later.
        root.setTag(R.id.dataBinding, this);
        // Marking the binding dirty and then calling requestRebind schedules the first
        // executeBindings pass.
        synchronized(this) {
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
            // There is nothing to bind, so the only work is clearing the flag, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Returns to the same single dirty bit the constructor sets, then schedules a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that a field change needs no rebind.
        return false;
    }
}
