/*
 * Holds the add-user screen's add button, CPF input, user-info group, disclaimer icon, functions
 * list and three user texts as fields, filled once by UserInfoBindingImpl. The CPF input layout
 * and the functions label are passed in but not stored. The static inflate returns the binding
 * detached, for the caller to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import com.eltevik.app.cobranca.R;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

public abstract class UserInfoBinding extends ViewDataBinding {
  public final Button addButton;

  public final EditText cpfInput;

  /**
   * The Group applies its visibility to each view it references, so one call shows or hides those
   * views together.
   */
  public final Group userInfoGroup;

  public final ImageView disclaimerIcon;

  public final RecyclerView functionsList;

  public final TextView accountNumberText;

  public final TextView cpfText;

  public final TextView userNameText;

  public UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addButton, EditText cpfInput, Group userInfoGroup, ImageView disclaimerIcon,
      RecyclerView functionsList, TextInputLayout cpfLayout, TextView functionsLabel,
      TextView accountNumberText, TextView cpfText, TextView userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.cpfInput = cpfInput;
    this.userInfoGroup = userInfoGroup;
    this.disclaimerIcon = disclaimerIcon;
    this.functionsList = functionsList;
    this.accountNumberText = accountNumberText;
    this.cpfText = cpfText;
    this.userNameText = userNameText;
  }

  /** Inflates fragment_add_user through the app's binding mapper. */
  public static UserInfoBinding inflate(LayoutInflater inflater) {
    // The generic result is cast to UserInfoBinding on return.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_add_user, null, false);
  }
}
