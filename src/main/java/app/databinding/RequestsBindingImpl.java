/*
 * Binds a LinearLayout-rooted layout whose only id-mapped view is the requests list. mapBindings
 * returns a two-slot array, the private constructor takes slot 1 as requestsList, and the root is
 * tagged with this binding. A one-bit dirty flag then marks a pending binding pass, which clears
 * it and updates nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

public class RequestsBindingImpl extends RequestsBinding {
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    VIEWS_WITH_IDS.put(R.id.rcv_requests, 1);
  }

  public long dirtyFlags;

  public RequestsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root at 0 and rcv_requests at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
  }

  private RequestsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView)bindings[1]);
    this.dirtyFlags = -1;
    ((LinearLayout)bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding return this instance for the root view.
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

  /**
   * Marks the pass pending again and asks for it to run; the pass still changes no view.
   */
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
