package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;

public abstract class TabsBinding2 extends ViewDataBinding {
  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public final TransferHeaderWidget headerWidget;

  /**
   * Order is tabLayout, viewPager, headerWidget. TabsBindingImpl2 passes slots 2, 3 and 1 in that
   * order, so keep both in step.
   */
  public TabsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager, TransferHeaderWidget headerWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.headerWidget = headerWidget;
  }
}
