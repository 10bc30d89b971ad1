/*
 * Builds the tabbed binding from a ConstraintLayout-rooted tree. mapBindings fills four slots: the
 * root at 0 and the header, tabs and pager at 1 to 3. The private constructor reorders them into
 * TabsBinding2's parameters. A single dirty bit marks a pending binding pass, which clears it
 * without touching the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;

public class TabsBindingImpl2 extends TabsBinding2 {
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    VIEWS_WITH_IDS.put(R.id.wdg_header, 1);
    VIEWS_WITH_IDS.put(R.id.tab_layout, 2);
    VIEWS_WITH_IDS.put(R.id.view_pager, 3);
  }

  public long dirtyFlags;

  public TabsBindingImpl2(DataBindingComponent bindingComponent, View root) {
    // Four is the root plus three ids; slot 3 is the highest.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
  }

  private TabsBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1, the header, goes last, after tab_layout from slot 2 and view_pager from slot 3.
    super(bindingComponent, root, 0, (TabLayout)bindings[2], (ViewPager)bindings[3], (TransferHeaderWidget)bindings[1]);
    this.dirtyFlags = -1;
    ((ConstraintLayout)bindings[0]).setTag(null);
    // Stores this binding on the root so it can be looked up again from that view.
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
