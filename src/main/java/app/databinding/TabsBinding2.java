/*
 * Holds a TabLayout, a ViewPager and a TransferHeaderWidget as fields, with a static inflate that
 * builds them detached from any parent.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class TabsBinding2 extends ViewDataBinding {
  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public final TransferHeaderWidget headerWidget;

  /**
   * The fields keep the views as given; TabsBindingImpl2 supplies them from slots 2, 3 and 1.
   */
  public TabsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager, TransferHeaderWidget headerWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.headerWidget = headerWidget;
  }

  public static TabsBinding2 inflate(LayoutInflater inflater) {
    // The caller adds the returned root to its container itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_transfer_contacts, null, false);
  }
}
