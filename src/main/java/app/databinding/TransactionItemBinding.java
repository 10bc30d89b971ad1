/*
 * Holds a transaction row's image and title text as final fields that TransactionItemBindingImpl
 * fills from slots 1 and 2.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TransactionItemBinding extends ViewDataBinding {
  public final ImageView transactionImage;

  public final TextView titleText;

  /**
   * The views are stored as given, null included.
   */
  public TransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView transactionImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transactionImage = transactionImage;
    this.titleText = titleText;
  }
}
