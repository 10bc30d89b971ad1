/*
 * Holds one RecyclerView as requestsList; inflate returns the binding with a detached root for the
 * caller to add to a container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.eltevik.app.cobranca.R;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RequestsBinding extends ViewDataBinding {
  public final RecyclerView requestsList;

  public RequestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView requestsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.requestsList = requestsList;
  }

  /** Inflates fragment_my_functions through the app's binding mapper. */
  public static RequestsBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent until it is added to
    // one.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_my_functions, null, false);
  }
}
