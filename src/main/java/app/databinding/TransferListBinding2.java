/*
 * Exposes an authorize button, a RecyclerView and a total-value text from one layout as fields,
 * and builds the binding with a static inflate(). The constructor forwards the component, root and
 * local field count to ViewDataBinding, then stores those three views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class TransferListBinding2 extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final Button btnAuthorize;

  public final RecyclerView recyclerTransfer;

  public final TextView textTotalValue;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public TransferListBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAuthorize, Guideline guideline, Guideline guideline3,
      RecyclerView recyclerTransfer, TextView txvDateLabel, TextView txvName,
      TextView txvPaymentsTotalLabel, TextView txvSelectedCount, TextView txvSelectedCountLabel,
      TextView textTotalValue, TextView txvValueLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAuthorize = btnAuthorize;
    this.recyclerTransfer = recyclerTransfer;
    this.textTotalValue = textTotalValue;
  }

  /**
   * Inflates fragment_schedule_selected_list detached, with a null parent and attachToParent
   * false, so the caller must add the root to a hierarchy; DataBindingUtil picks the binding class
   * registered for that layout.
   */
  public static TransferListBinding2 inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_selected_list, null, false);
  }
}
