/*
 * Exposes a TabLayout and a ViewPager from one layout as fields and builds the binding through a
 * static inflate(); the constructor forwards the component, root and local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.eltevik.app.cobranca.R;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding3 extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public TabsBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /** Inflates fragment_user_management through the app's binding mapper. */
  public static TabsBinding3 inflate(LayoutInflater inflater) {
    // Null parent with attachToParent false, so the caller attaches the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_user_management, null, false);
  }
}
