/*
 * Holds an upper and a lower RecyclerView, a search input and an empty-state text; inflate builds
 * the binding with no parent, so the caller attaches the root.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class SearchListBinding extends ViewDataBinding {
  public final RecyclerView upperList;

  public final EditText searchInput;

  public final RecyclerView lowerList;

  public final TextView emptyText;

  /**
   * searchLayout is taken but not kept, so the input is reachable only through searchInput.
   */
  public SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView upperList, EditText searchInput, RecyclerView lowerList,
      TextInputLayout searchLayout, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.upperList = upperList;
    this.searchInput = searchInput;
    this.lowerList = lowerList;
    this.emptyText = emptyText;
  }

  public static SearchListBinding inflate(LayoutInflater inflater) {
    // The result is cast to SearchListBinding on return, so the layout must map to a subclass of
    // it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_transfer_contacts_list, null, false);
  }
}
