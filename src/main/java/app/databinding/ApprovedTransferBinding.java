/*
 * Abstract view binding for the approved-transfer screen, keeping final references to the cancel
 * button, transfer list, category spinner and the select-all and total value texts for screen code
 * to use.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ApprovedTransferBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  public final Button cancelButton;

  public final RecyclerView approvedTransferList;

  public final Spinner categorySpinner;

  public final TextView selectAllText;

  public final TextView totalValueText;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * Receives three Guidelines and three label TextViews beside the stored views but keeps none of
   * them, so those are reachable only through the root view.
   */
  public ApprovedTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Guideline guideline1, Guideline guideline2, Guideline guideline3,
      RecyclerView approvedTransferList, Spinner categorySpinner, TextView dateLabelText,
      TextView paymentsTotalLabelText, TextView selectAllText, TextView totalValueText,
      TextView valueLabelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.approvedTransferList = approvedTransferList;
    this.categorySpinner = categorySpinner;
    this.selectAllText = selectAllText;
    this.totalValueText = totalValueText;
  }
}
