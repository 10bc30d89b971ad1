/*
 * Exposes the views of a toolbar showing a user name, account number, available and pending
 * balances, a chat icon and an expand icon with its Group, and builds the binding with a static
 * inflate(). The constructor passes the component, root and local field count to ViewDataBinding,
 * then assigns its fields from the matching parameters.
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

public abstract class ToolbarBalanceBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final ImageView imgChat;

  public final TextView textAccountNumber;

  public final TextView textAvailableBalance;

  public final ImageView imgExpand;

  /**
   * Setting a Group's visibility applies to each view it references, so the section it covers can
   * be shown or hidden with one call.
   */
  public final Group groupExpand;

  public final TextView textPendingBalance;

  public final TextView textUserName;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ToolbarBalanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgChat, TextView textAccountNumber,
      TextView textAvailableBalance, TextView textAvailableBalanceLabel, ImageView imgExpand,
      Group groupExpand, TextView textPendingBalance, TextView textPendingBalanceLabel,
      TextView textUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgChat = imgChat;
    this.textAccountNumber = textAccountNumber;
    this.textAvailableBalance = textAvailableBalance;
    this.imgExpand = imgExpand;
    this.groupExpand = groupExpand;
    this.textPendingBalance = textPendingBalance;
    this.textUserName = textUserName;
  }

  /** Inflates fragment_user_info_toolbar (its binding comes from the app's DataBinderMapperImpl). */
  public static ToolbarBalanceBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_user_info_toolbar, null, false);
  }
}
