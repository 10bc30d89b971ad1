package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import b4.b_2;

/**
 * Binding with a ConstraintLayout in slot 0 and six mapped children at indexes 1 to 6.
 */
public class BarCodeBinding extends BarCodeBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_buttons, 1);
        // Index 2 is the view the constructor casts to LinearLayout for lnlBarCode.
        sViewsWithIds.put(R.id.lnl_barConde, 2);
        sViewsWithIds.put(R.id.txv_barCode, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.rcv_timeline, 5);
        sViewsWithIds.put(R.id.btn_see_more, 6);

    }

    public BarCodeBinding(b_2 bindingComponent, View root) {
        // The count 7 covers slot 0 plus indexes 1 to 6.
        this(bindingComponent, root, o(bindingComponent, root, 7, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private BarCodeBinding(b_2 bindingComponent, View root, Object[] bindings) {
        // btn_see_more maps to 6, so bindings[6] is the Button passed first. A view of another
        // type throws ClassCastException.
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[4]
                , (RecyclerView) bindings[1]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[3]);
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty: k() returns true until i() clears the flags.
            this.mDirtyFlags = 1L;
        }
        q();
    }

    @Override
    public void i() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean k() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
