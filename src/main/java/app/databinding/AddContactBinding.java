/*
 * Holds typed references to a layout's views, among them CPF and nickname inputs, an
 * add-to-contacts checkbox, three user-info texts and two transfer buttons, so screen code can use
 * fields instead of id lookups. The abstract class only stores what its constructor receives;
 * AddContactBindingImpl finds the views in the inflated tree and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class AddContactBinding extends ViewDataBinding {
  /**
   * Zero because the layout observes no data-bound fields; the Impl passes the same 0 as
   * _localFieldCount.
   */
  public static final int LOCAL_FIELD_COUNT;

  public final Button btnTransfer;

  public final Button btnTransferAnotherAccount;

  public final CheckBox checkAddToContacts;

  public final EditText edtCpf;

  public final EditText edtNickname;

  /**
   * A ConstraintLayout Group applies its visibility to each view it references, so one call shows
   * or hides them together.
   */
  public final Group groupUserInfo;

  public final TextInputLayout layoutNickname;

  public final TextView textEmptyContact;

  public final TextView textUserAccountNumber;

  public final TextView textUserAgency;

  public final TextView textUserName;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public AddContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnTransfer, Button btnTransferAnotherAccount,
      CheckBox checkAddToContacts, EditText editCpf, EditText editNickname, Group groupUserInfo,
      TextInputLayout tilCpf, TextInputLayout layoutNickname, TextView textEmptyContact,
      TextView textUserAccountNumber, TextView textUserAgency, TextView textUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTransfer = btnTransfer;
    this.btnTransferAnotherAccount = btnTransferAnotherAccount;
    this.checkAddToContacts = checkAddToContacts;
    this.edtCpf = editCpf;
    this.edtNickname = editNickname;
    this.groupUserInfo = groupUserInfo;
    this.layoutNickname = layoutNickname;
    this.textEmptyContact = textEmptyContact;
    this.textUserAccountNumber = textUserAccountNumber;
    this.textUserAgency = textUserAgency;
    this.textUserName = textUserName;
  }
}
