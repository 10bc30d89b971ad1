/*
 * Builds a transaction row binding from a FrameLayout-rooted tree. mapBindings fills three slots:
 * the root, img_transaction at 1 and txv_title at 2. The private constructor passes them straight
 * through in slot order. A one-bit dirty flag marks a pending binding pass, which clears it and
 * sets no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltevik.app.cobranca.R;

public class TransactionItemBindingImpl extends TransactionItemBinding {
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    VIEWS_WITH_IDS.put(R.id.img_transaction, 1);
    VIEWS_WITH_IDS.put(R.id.txv_title, 2);
  }

  public long dirtyFlags;

  public TransactionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots cover the root and the two ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
  }

  private TransactionItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView)bindings[1], (TextView)bindings[2]);
    this.dirtyFlags = -1;
    ((FrameLayout)bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding hand back this instance for the row's root view.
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

  /**
   * Reports every variable id as handled, without storing the value or changing a view.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
