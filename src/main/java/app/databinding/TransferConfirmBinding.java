/*
 * Holds the transfer-confirmation screen's confirm button, description input, account and
 * bank-account groups, calendar icon, value texts and header widget as final fields, filled once
 * by TransferConfirmBindingImpl. The label texts and the description layout are passed in but not
 * kept, so only the values can be reached. The static inflate returns the binding with a detached
 * root for the caller to attach.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class TransferConfirmBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final EditText descriptionInput;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding
   * accountGroup hides the views the layout lists in it.
   */
  public final Group accountGroup;

  public final Group bankAccountGroup;

  public final ImageView calendarIcon;

  public final TextView accountValue;

  public final TextView agencyValue;

  public final TextView bankAccountValue;

  public final TextView documentValue;

  public final TextView nameValue;

  public final TextView selectedDateValue;

  public final TransferHeaderWidget headerWidget;

  /**
   * Parameters pair each value with its label, value first; TransferConfirmBindingImpl must pass
   * its slots in this order.
   */
  public TransferConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, EditText descriptionInput, Group accountGroup, Group bankAccountGroup,
      ImageView calendarIcon, TextInputLayout descriptionLayout, TextView accountValue,
      TextView accountLabel, TextView agencyValue, TextView agencyLabel, TextView bankAccountValue,
      TextView bankAccountLabel, TextView documentValue, TextView documentLabel, TextView nameValue,
      TextView nameLabel, TextView selectedDateValue, TextView selectedDateLabel,
      TransferHeaderWidget headerWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.descriptionInput = descriptionInput;
    this.accountGroup = accountGroup;
    this.bankAccountGroup = bankAccountGroup;
    this.calendarIcon = calendarIcon;
    this.accountValue = accountValue;
    this.agencyValue = agencyValue;
    this.bankAccountValue = bankAccountValue;
    this.documentValue = documentValue;
    this.nameValue = nameValue;
    this.selectedDateValue = selectedDateValue;
    this.headerWidget = headerWidget;
  }

  public static TransferConfirmBinding inflate(LayoutInflater inflater) {
    // The generic inflate result is cast to TransferConfirmBinding on return.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_transfer_confirmation, null, false);
  }
}
