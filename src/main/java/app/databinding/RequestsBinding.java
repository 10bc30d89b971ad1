package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes only the single list of the requests layout, set once in the constructor.
 */
public abstract class RequestsBinding extends ViewDataBinding {
  public final RecyclerView requestsList;

  public RequestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView requestsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.requestsList = requestsList;
  }
}
