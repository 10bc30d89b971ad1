/*
 * Creates the ToolbarViewPagerBinding from an inflated tree with a ConstraintLayout root in slot
 * 0. The id table gives seven views slots 1 to 7, mapBindings fills an eight-slot array, and the
 * private constructor casts the slots in ToolbarViewPagerBinding's parameter order. The dirty
 * flag, guarded by the object's lock, is set at construction and by invalidateAll(), each followed
 * by a rebind request, and cleared by executeBindings().
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class ToolbarViewPagerBindingImpl extends ToolbarViewPagerBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_user_name, 1);
        sViewsWithIds.put(R.id.toolbar_account_number, 2);
        sViewsWithIds.put(R.id.toolbar_expand, 3);
        sViewsWithIds.put(R.id.img_chat, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.view_pager_indicator, 6);
        sViewsWithIds.put(R.id.toolbar_expand_group, 7);
    }
    public long mDirtyFlags = -1L;

    public ToolbarViewPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover the seven ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    /**
     * Order follows the parameters, not the slots: img_chat in slot 4 first, view_pager_indicator
     * in slot 6 last; slot 5 must hold a CustomViewPager or the cast throws ClassCastException.
     */
    private ToolbarViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.eltevik.app.cobranca.shared.views.CustomViewPager) bindings[5]
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[6]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Makes this binding retrievable from the root through DataBindingUtil.getBinding().
        root.setTag(R.id.dataBinding, this);
        // Shares the lock used by executeBindings() and hasPendingBindings(). The value 1 replaces the -1 initializer, so hasPendingBindings()
        // returns true until executeBindings() clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Only clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // True while the dirty flags are set.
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

    /**
     * Returns true for any variableId and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * With zero local fields nothing is observed; false requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
