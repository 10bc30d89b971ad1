/*
 * Holds an icon image and a label text as fields; inflate builds the binding detached, with no
 * parent, for the caller to place.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView labelText;

  public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  /** Inflates fragment_basic_toolbar (its binding comes from the app's DataBinderMapperImpl). */
  public static ImageTextBinding inflate(LayoutInflater inflater) {
    // The generic DataBindingUtil.inflate result is cast to ImageTextBinding at return, so the
    // layout must map to this binding type or the return throws ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_basic_toolbar, null, false);
  }
}
