/*
 * Abstract holder for a chat title bar with close and minimize icons and a title text. Its static
 * inflate method is the way to create it.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {
    public static final int ZERO;
    public final ImageView imgClose;
    public final ImageView imgMinimize;
    public final TextView txvTitle;

    static {
        ZERO = 0;
    }

    public TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgClose,
                              ImageView imgMinimize, TextView txvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgClose = imgClose;
        this.imgMinimize = imgMinimize;
        this.txvTitle = txvTitle;
    }

  /** Inflates fragment_chat_toolbar (its binding comes from the app's DataBinderMapperImpl). */
  public static TitleBarBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached view whose root layout parameters
    // are not resolved; the caller must add it to a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_chat_toolbar, null, false);
  }
}
