/*
 * Declares typed view handles for the attachments screen. A subclass passes the views it finds in
 * the inflated layout to the constructor, and callers reach the confirm button through btnConfirm.
 * inflate builds the layout with no parent and returns the binding the data binding library makes
 * for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.eltevik.app.cobranca.R;
import androidx.databinding.DataBindingUtil;

public abstract class AttachmentsBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Receives the fragment container and title views along with the button, but keeps only
     * btnConfirm in a field.
     */
    public AttachmentsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , FrameLayout frmAttachmentsFragmentContainer
        , TextView txvAttachmentsTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
    }
    @NonNull
    public final Button btnConfirm;

    /** Inflates fragment_bmp_account_evolution_attachments through the app's binding mapper. */
    public static AttachmentsBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attach set to false leaves the root detached, so the caller
        // must add it to a container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bmp_account_evolution_attachments, null, false);
    }
}
