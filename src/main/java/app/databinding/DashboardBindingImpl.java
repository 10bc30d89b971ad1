/*
 * Builds the dashboard binding from a view tree whose root is a ScrollView. mapBindings fills an
 * eight-slot array, with the root at slot 0 and seven views at slots 1 to 7. The private
 * constructor casts them into DashboardBinding's parameter order. One dirty bit then marks a
 * pending binding pass, which clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

public class DashboardBindingImpl extends DashboardBinding {
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    // Slot numbers follow the order here, not the order of the fields in DashboardBinding.
    VIEWS_WITH_IDS.put(R.id.triangle, 1);
    VIEWS_WITH_IDS.put(R.id.filter_button, 2);
    VIEWS_WITH_IDS.put(R.id.green_line, 3);
    VIEWS_WITH_IDS.put(R.id.rcv_months, 4);
    VIEWS_WITH_IDS.put(R.id.grp_month_list, 5);
    VIEWS_WITH_IDS.put(R.id.rcv_dashboard, 6);
    VIEWS_WITH_IDS.put(R.id.rcv_dashboard_list_by_day, 7);
  }

  public long dirtyFlags;

  public DashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots are the ScrollView root plus seven ids; raising the highest slot needs a
    // matching raise here.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEWS_WITH_IDS));
  }

  private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4, rcv_months, is the one view passed as monthsList, so it fills both rcvMonths and
    // recyclerView.
    super(bindingComponent, root, 0, (TextView)bindings[2], (View)bindings[3], (Group)bindings[5], (RecyclerView)bindings[6], (RecyclerView)bindings[7], (RecyclerView)bindings[4], (ImageView)bindings[1]);
    this.dirtyFlags = -1;
    ((ScrollView)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  /**
   * True from the moment the constructor or invalidateAll sets the bit until the next
   * executeBindings clears it.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
