/*
 * Gives a loading view's progress bar, message text and detail text as final fields set once by
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final TextView messageText;

  public final TextView detailText;

  /**
   * The three views arrive already found; this class does no lookup of its own.
   */
  public LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView messageText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.detailText = detailText;
  }
}
