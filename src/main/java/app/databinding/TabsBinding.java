/*
 * Abstract holder for a tabbed screen that exposes the TabLayout and the ViewPager as public final
 * fields; TabsBindingImpl finds both views and passes them to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding extends ViewDataBinding {
    public static final int ZERO;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    static {
        ZERO = 0;
    }

    public TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
