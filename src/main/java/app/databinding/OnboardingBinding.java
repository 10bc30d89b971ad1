/*
 * Gives typed access to btnEvolve, txvBullets and txvSkip from one layout and offers a static
 * inflate() that builds the binding. The constructor forwards the component, root and local field
 * count to ViewDataBinding, then assigns those three fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.eltevik.app.cobranca.R;
import androidx.databinding.DataBindingUtil;

public abstract class OnboardingBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final Button btnEvolve;

  public final TextView txvBullets;

  public final TextView txvSkip;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public OnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnEvolve, ImageView imgBackground, ImageView imgLogo,
      TextView txvBullets, TextView txvSkip, TextView txvSubTitle, TextView txvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEvolve = btnEvolve;
    this.txvBullets = txvBullets;
    this.txvSkip = txvSkip;
  }

  /** Inflates fragment_bmp_account_evolution_start through the app's binding mapper. */
  public static OnboardingBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the returned root is detached, so the caller
    // must add it to a hierarchy itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bmp_account_evolution_start, null, false);
  }
}
