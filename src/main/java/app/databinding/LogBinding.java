package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import b4.b_2;

import com.eltevik.app.cobranca.R;

/**
 * Binding with one mapped child, txv_log at index 1. The parent receives it, and slot 0 holds the
 * LinearLayout.
 */
public class LogBinding extends SingleTextBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txv_log, 1);

    }

    public LogBinding(b_2 bindingComponent, View root) {
        // The count 2 covers slot 0 plus index 1.
        this(bindingComponent, root, o(bindingComponent, root, 2, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private LogBinding(b_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        LinearLayout rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty, so k() returns true until i() resets the flags.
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
