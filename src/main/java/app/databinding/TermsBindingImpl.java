package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import b4.b_2;

import com.eltevik.app.cobranca.R;

public class TermsBindingImpl extends TermsBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, and the three ids take slots 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rcv_terms, 1);
        sViewsWithIds.put(R.id.ckb_accept, 2);
        sViewsWithIds.put(R.id.btn_next, 3);
    }
    public long mDirtyFlags = -1L;

    public TermsBindingImpl(b_2 bindingComponent, View root) {
        // 4 slots hold the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 4, sViewsWithIds));
    }
    private TermsBindingImpl(b_2 bindingComponent, View root, Object[] bindings) {
        // Passed in reverse slot order (3, 2, 1) to match TermsBinding's button, checkbox, list
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Same lock as i() and k(). Starting at 1 makes k() true until i() clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        q();
    }

    // Only clears the dirty flags.
    @Override
    public void i() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // True while the dirty flags are set.
    @Override
    public boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
