/*
 * Exposes the dashboard's filter button, month-list group and three RecyclerViews as fields,
 * filled once by DashboardBindingImpl from views it finds by id.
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class DashboardBinding extends ViewDataBinding {
  public final TextView filterButton;

  public final Group monthListGroup;

  public final RecyclerView dashboardList;

  public final RecyclerView dashboardByDayList;

  public final RecyclerView rcvMonths;

  /** The month strip as MultiClickListener 9 names it. */
  public final RecyclerView recyclerView;

  /**
   * greenLine and triangle are accepted but not stored, and monthsList lands in two fields.
   */
  public DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterButton, View greenLine, Group monthListGroup, RecyclerView dashboardList,
      RecyclerView dashboardByDayList, RecyclerView monthsList, ImageView triangle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterButton = filterButton;
    this.monthListGroup = monthListGroup;
    this.dashboardList = dashboardList;
    this.dashboardByDayList = dashboardByDayList;
    // rcvMonths and recyclerView hold the same RecyclerView, so an adapter or listener set through
    // one is seen through the other.
    this.rcvMonths = monthsList;
    this.recyclerView = monthsList;
  }

  /** Inflates fragment_financial_plan_dashboard (its binding comes from the app's DataBinderMapperImpl). */
  public static DashboardBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached root with no layout params from a
    // parent; the caller must add it to a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_financial_plan_dashboard, null, false);
  }
}
