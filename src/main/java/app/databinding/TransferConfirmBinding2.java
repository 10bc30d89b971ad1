/*
 * Abstract binding for a transfer confirmation form whose constructor receives eighteen views and
 * keeps twelve as public final fields: the confirm button, the description edit text, the header
 * widget, the name and document labels, and the value texts.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;

public abstract class TransferConfirmBinding2 extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  public final Button confirmButton;

  public final EditText descriptionEdit;

  public final TextView agencyText;

  public final TextView bankText;

  public final TextView bankAccountText;

  public final TextView documentText;

  public final TextView documentLabel;

  public final TextView nameText;

  public final TextView nameLabel;

  public final TextView selectedDateText;

  public final TextView transferTypeText;

  public final TransferHeaderWidget headerWidget;

  static {
    // Zero, so the base class tracks no observable fields.
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * descriptionLayout and the agency, bank, bank account, selected date and transfer type labels
   * are accepted but not stored, so reaching them needs the root view; the name and document
   * labels are the only labels kept.
   */
  public TransferConfirmBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, EditText descriptionEdit, TextInputLayout descriptionLayout,
      TextView agencyText, TextView agencyLabel, TextView bankText, TextView bankAccountText,
      TextView bankAccountLabel, TextView bankLabel, TextView documentText,
      TextView documentLabel, TextView nameText, TextView nameLabel, TextView selectedDateText,
      TextView selectedDateLabel, TextView transferTypeText, TextView transferTypeLabel,
      TransferHeaderWidget headerWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.descriptionEdit = descriptionEdit;
    this.agencyText = agencyText;
    this.bankText = bankText;
    this.bankAccountText = bankAccountText;
    this.documentText = documentText;
    this.documentLabel = documentLabel;
    this.nameText = nameText;
    this.nameLabel = nameLabel;
    this.selectedDateText = selectedDateText;
    this.transferTypeText = transferTypeText;
    this.headerWidget = headerWidget;
  }
}
