/*
 * Abstract holder for a row with a single TextView, exposed as txvText. Callers create it through
 * the static inflate method rather than the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    public static final int ZERO;
    public final TextView txvText;

    static {
        ZERO = 0;
    }

    public SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView txvText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txvText = txvText;
    }

  /** Inflates row_log_chat into root (its binding comes from the app's DataBinderMapperImpl). */
  public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the row comes back
    // unattached, as RecyclerView rows must.
    return DataBindingUtil.inflate(inflater, R.layout.row_log_chat, root, attachToRoot);
  }
}
