/*
 * Holds typed references for a code confirmation form: a subclass passes in the mapped views, and
 * the constructor keeps the confirm button and the code field for callers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class CodeConfirmationBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * tilCode is received as an argument but is not kept in a field.
     */
    public CodeConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , EditText edtCode
        , TextInputLayout tilCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.edtCode = edtCode;
    }
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText edtCode;

}
