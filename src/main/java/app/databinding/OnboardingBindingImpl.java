/*
 * Creates the OnboardingBinding from an inflated tree whose root, in slot 0, is a
 * ConstraintLayout. mapBindings fills eight slots using the id table, the private constructor
 * casts them in OnboardingBinding's parameter order, and a lock-guarded dirty flag tracks whether
 * a binding pass is pending, set by the constructor and invalidateAll() and cleared by
 * executeBindings().
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.eltevik.app.cobranca.R;

public class OnboardingBindingImpl extends OnboardingBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_background, 1);
        sViewsWithIds.put(R.id.txv_skip, 2);
        sViewsWithIds.put(R.id.img_eltevik_logo, 3);
        sViewsWithIds.put(R.id.txv_title, 4);
        sViewsWithIds.put(R.id.txv_sub_title, 5);
        sViewsWithIds.put(R.id.txv_bullets, 6);
        sViewsWithIds.put(R.id.btn_evolve, 7);
    }
    public long mDirtyFlags = -1L;

    public OnboardingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the seven mapped ids use 1 to 7 and the root takes 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    /**
     * The first argument is slot 7 (btn_evolve) because OnboardingBinding lists btnEvolve first;
     * slots 1 and 3, both images, fill the two ImageView parameters.
     */
    private OnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding() can return it for that
        // view.
        root.setTag(R.id.dataBinding, this);
        // Same lock as executeBindings() and hasPendingBindings(). Setting 1 makes hasPendingBindings() return true until executeBindings() runs.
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
     * Accepts any variableId by returning true but keeps nothing, as nothing here reads a layout
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * With zero local fields passed to the base class, nothing is observed here; returning false
     * asks for no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
