/*
 * Exposes a next button, an accept checkbox and a RecyclerView from one layout as fields, plus a
 * static inflate() that builds the binding. The constructor hands the component, root and local
 * field count to ViewDataBinding before storing the three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;
import com.eltevik.app.cobranca.R;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TermsBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final Button btnNext;

  public final CheckBox checkAccept;

  public final RecyclerView recyclerTerms;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public TermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, CheckBox checkAccept, RecyclerView recyclerTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.checkAccept = checkAccept;
    this.recyclerTerms = recyclerTerms;
  }

  /** Inflates fragment_bmp_account_evolution_terms through the app's binding mapper. */
  public static TermsBinding inflate(LayoutInflater inflater) {
    // The null parent and false attach flag leave the root detached; the caller adds it to a view
    // hierarchy.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bmp_account_evolution_terms, null, false);
  }
}
