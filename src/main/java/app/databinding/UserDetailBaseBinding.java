/*
 * Holds the views of a user detail screen: revoke and update buttons, a disclaimer image, a
 * recycler of functions, and text views for the user's name, account number and CPF. A subclass
 * passes the views in, and they are stored in final fields. inflate() builds an instance from the
 * fragment_edit_user layout with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.eltevik.app.cobranca.R;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserDetailBaseBinding extends ViewDataBinding {


    public static final int LAYOUT_ID;
    public final Button btnRevoke;
    public final Button btnUpdateUser;
    public final ImageView imgDisclaimer;
    public final RecyclerView rcvFunctions;
    
    public final TextView txvUserAccountNumber;
    public final TextView txvUserCpf;
    public final TextView txvUserName;

    static {
        LAYOUT_ID = 0;
    }

    /**
     * Expects the views in this fixed order; txvFunctionsLabel is accepted but not stored as a
     * field.
     */
    public UserDetailBaseBinding(Object bindingComponent, View root, int localFieldCount, Button btnRevoke, Button btnUpdateUser,
                                 ImageView imgDisclaimer, RecyclerView rcvFunctions, TextView txvFunctionsLabel, TextView txvUserAccountNumber, TextView txvUserCpf, TextView txvUserName) {
        super(bindingComponent, root, localFieldCount);
        this.btnRevoke = btnRevoke;
        this.btnUpdateUser = btnUpdateUser;
        this.imgDisclaimer = imgDisclaimer;
        this.rcvFunctions = rcvFunctions;
        this.txvUserAccountNumber = txvUserAccountNumber;
        this.txvUserCpf = txvUserCpf;
        this.txvUserName = txvUserName;
    }

    /** Inflates fragment_edit_user through the app's binding mapper. */
    public static UserDetailBaseBinding inflate(LayoutInflater inflater) {
        // The root comes back detached, because the parent is null and attachToRoot is false.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_user, null, false);
    }
}
