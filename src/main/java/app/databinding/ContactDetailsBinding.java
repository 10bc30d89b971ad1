/*
 * Declares the typed views of the new contact transfer screen: CPF and nickname inputs, user info
 * texts, an add-to-contacts check box and a transfer button. A subclass passes all eleven mapped
 * views to the constructor, which stores nine of them in public final fields. inflate builds
 * fragment_transfer_new_contact detached from any parent and returns the binding made for it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class ContactDetailsBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * tilCpf and txvUserCpf arrive as arguments but get no field in this class.
     */
    public ContactDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnTransfer
        , CheckBox ckbAddToContacts
        , EditText edtCpf
        , EditText edtNickname
        , Group grpUserInfo
        , TextInputLayout tilCpf
        , TextInputLayout tilNickname
        , TextView txvEmptyContact
        , TextView txvUserAccountNumber
        , TextView txvUserCpf
        , TextView txvUserName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTransfer = btnTransfer;
        this.ckbAddToContacts = ckbAddToContacts;
        this.edtCpf = edtCpf;
        this.edtNickname = edtNickname;
        this.grpUserInfo = grpUserInfo;
        this.tilNickname = tilNickname;
        this.txvEmptyContact = txvEmptyContact;
        this.txvUserAccountNumber = txvUserAccountNumber;
        this.txvUserName = txvUserName;
    }
    @NonNull
    public final Button btnTransfer;
    @NonNull
    public final CheckBox ckbAddToContacts;
    @NonNull
    public final EditText edtCpf;
    @NonNull
    public final EditText edtNickname;
    /**
     * A ConstraintLayout Group applies its visibility setting to each view it references, so one
     * call can show or hide the whole user info block.
     */
    @NonNull
    public final Group grpUserInfo;
    @NonNull
    public final TextInputLayout tilNickname;
    @NonNull
    public final TextView txvEmptyContact;
    @NonNull
    public final TextView txvUserAccountNumber;
    @NonNull
    public final TextView txvUserName;

    public static ContactDetailsBinding inflate(LayoutInflater inflater) {
        // Because no parent is given, the inflater ignores the root's layout_ attributes until the
        // caller adds the view to a container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_transfer_new_contact, null, false);
    }
}
