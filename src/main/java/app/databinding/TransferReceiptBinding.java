/*
 * Exposes the views of a detail layout: authorize and cancel buttons, two Groups, and texts for
 * account, agency, bank account, creator, date, description, document, name and value, with a
 * static inflate() that builds the binding. The constructor passes the component, root and local
 * field count to ViewDataBinding, then assigns its fields from the matching parameters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class TransferReceiptBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final Button btnAuthorize;

  public final Button btnCancel;

  /**
   * groupAccount and groupBankAccount are ConstraintLayout Groups, so setting a Group's visibility
   * shows or hides each view it references in one call.
   */
  public final Group groupAccount;

  public final Group groupBankAccount;

  public final TextView textAccount;

  public final TextView textAgency;

  public final TextView textBankAccount;

  public final TextView textCreatedBy;

  public final TextView textDate;

  public final TextView textDescription;

  /**
   * Kept as a field alongside textDescription, so code can reach the description label directly.
   */
  public final TextView textDescriptionLabel;

  public final TextView textDocument;

  public final TextView textName;

  public final TextView textValue;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public TransferReceiptBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAuthorize, Button btnCancel, Group groupAccount,
      Group groupBankAccount, TextView textAccount, TextView textAccountLabel, TextView textAgency,
      TextView textAgencyLabel, TextView textBank, TextView textBankAccount,
      TextView textBankAccountLabel, TextView textBankLabel, TextView textCreatedBy,
      TextView textCreatedByLabel, TextView textDate, TextView textDateLabel,
      TextView textDescription, TextView textDescriptionLabel, TextView textDocument,
      TextView textDocumentLabel, TextView textName, TextView textNameLabel, TextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAuthorize = btnAuthorize;
    this.btnCancel = btnCancel;
    this.groupAccount = groupAccount;
    this.groupBankAccount = groupBankAccount;
    this.textAccount = textAccount;
    this.textAgency = textAgency;
    this.textBankAccount = textBankAccount;
    this.textCreatedBy = textCreatedBy;
    this.textDate = textDate;
    this.textDescription = textDescription;
    this.textDescriptionLabel = textDescriptionLabel;
    this.textDocument = textDocument;
    this.textName = textName;
    this.textValue = textValue;
  }

  /**
   * Inflates fragment_schedule_detail detached, with a null parent and attachToParent false; the
   * caller adds the root to a hierarchy.
   */
  public static TransferReceiptBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_detail, null, false);
  }
}
