/*
 * Exposes the views of a toolbar with a user name, account number, chat and expand icons, an
 * expand Group, a CustomViewPager and a scrolling pager indicator, and builds the binding through
 * a static inflate(). The constructor hands the component, root and local field count to
 * ViewDataBinding and then stores the seven views in fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.eltevik.app.cobranca.shared.views.CustomViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public abstract class ToolbarViewPagerBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final ImageView imgChat;

  public final TextView textAccountNumber;

  public final ImageView imgExpand;

  public final Group groupExpand;

  public final TextView textUserName;

  /**
   * Typed as CustomViewPager, so the view with id view_pager in the layout must be that class for
   * the Impl's cast to succeed.
   */
  public final CustomViewPager viewPager;

  public final ScrollingPagerIndicator viewPagerIndicator;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ToolbarViewPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgChat, TextView textAccountNumber, ImageView imgExpand,
      Group groupExpand, TextView textUserName, CustomViewPager viewPager,
      ScrollingPagerIndicator viewPagerIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgChat = imgChat;
    this.textAccountNumber = textAccountNumber;
    this.imgExpand = imgExpand;
    this.groupExpand = groupExpand;
    this.textUserName = textUserName;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  /** Inflates fragment_user_info_balance_toolbar (its binding comes from the app's DataBinderMapperImpl). */
  public static ToolbarViewPagerBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_user_info_balance_toolbar, null, false);
  }
}
