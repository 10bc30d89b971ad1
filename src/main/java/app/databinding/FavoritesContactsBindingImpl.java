/*
 * Binds a screen with a NestedScrollView root and presents its views through the SearchListBinding
 * parent it extends. The root holds a transfer-to-my-account text, a search field with its layout,
 * and favorites and contacts lists. mapBindings fills six slots: the root at 0 and five ids at 1
 * to 5. The private constructor passes the contacts list, search field, favorites list, search
 * layout and the text, in that order. One dirty bit under the object's lock drives
 * hasPendingBindings, invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class FavoritesContactsBindingImpl extends SearchListBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transfer_to_my_account, 1);
        sViewsWithIds.put(R.id.til_search, 2);
        sViewsWithIds.put(R.id.edt_search, 3);
        sViewsWithIds.put(R.id.favorites_list, 4);
        sViewsWithIds.put(R.id.contacts_list, 5);
    }
    public long mDirtyFlags = -1L;

    public FavoritesContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FavoritesContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // contacts_list maps to 5 and favorites_list to 4, so the two RecyclerView slots must not
        // be swapped: both casts would succeed and the lists would silently trade roles.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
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
