/*
 * Abstract holder for a transfer list screen that exposes the accounts RecyclerView, a name
 * TextView and a TransferHeaderWidget header. TransferListBindingImpl supplies all three through
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.widget.TransferHeaderWidget;

public abstract class TransferListBinding extends ViewDataBinding {
    public static final int ZERO;
    public final RecyclerView rcvAccounts;
    public final TextView txvName;
    public final TransferHeaderWidget wdgHeader;

    static {
        ZERO = 0;
    }

    /**
     * Argument order must match the casts in TransferListBindingImpl, which passes the list first
     * even though it sits in the highest slot.
     */
    public TransferListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RecyclerView rcvAccounts, TextView txvName,
                                  TransferHeaderWidget wdgHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvAccounts = rcvAccounts;
        this.txvName = txvName;
        this.wdgHeader = wdgHeader;
    }
}
