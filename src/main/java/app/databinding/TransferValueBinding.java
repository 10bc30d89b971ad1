/*
 * Declares the typed views of a transfer amount screen: a header widget, an available value text,
 * the value input and a next step button. The constructor stores all four views. inflate creates
 * fragment_transfer_value without a parent and returns the binding made for it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.eltevik.app.cobranca.widget.TransferHeaderWidget;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class TransferValueBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public TransferValueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNextStep
        , EditText edtValue
        , TextView txvAvailableValue
        , TransferHeaderWidget wdgHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNextStep = btnNextStep;
        this.edtValue = edtValue;
        this.txvAvailableValue = txvAvailableValue;
        this.wdgHeader = wdgHeader;
    }
    @NonNull
    public final Button btnNextStep;
    @NonNull
    public final EditText edtValue;
    @NonNull
    public final TextView txvAvailableValue;
    @NonNull
    public final TransferHeaderWidget wdgHeader;

    public static TransferValueBinding inflate(LayoutInflater inflater) {
        // Without a parent, the inflater ignores the root's layout_ attributes until the caller
        // attaches the view.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_transfer_value, null, false);
    }
}
