/*
 * Turns an inflated chat row into a ChatBinding2. mapBindings walks the row and puts the root at
 * slot 0 and the eight id-matched views at slots 1 to 8. The private constructor casts those slots
 * into the base class's parameters. Afterward the binding keeps one dirty bit for a pending pass
 * that only clears the bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltevik.app.cobranca.R;

public class ChatBindingImpl2 extends ChatBinding2 {
  /**
   * The grp_eltevik, img_eltevik_image and txv_eltevik_* ids, slots 5 to 8, feed the agent fields
   * of ChatBinding2. Slots 1 to 4 feed the client ones.
   */
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    VIEWS_WITH_IDS.put(R.id.img_client_image, 1);
    VIEWS_WITH_IDS.put(R.id.txv_client_message, 2);
    VIEWS_WITH_IDS.put(R.id.txv_client_message_meta, 3);
    VIEWS_WITH_IDS.put(R.id.grp_client, 4);
    VIEWS_WITH_IDS.put(R.id.img_eltevik_image, 5);
    VIEWS_WITH_IDS.put(R.id.txv_eltevik_message, 6);
    VIEWS_WITH_IDS.put(R.id.txv_eltevik_message_meta, 7);
    VIEWS_WITH_IDS.put(R.id.grp_eltevik, 8);
  }

  public long dirtyFlags;

  public ChatBindingImpl2(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root plus the eight ids in VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEWS_WITH_IDS));
  }

  private ChatBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The groups sit at slots 4 and 8 but are passed first, then the images from 1 and 5, the
    // messages from 2 and 6 and the meta texts from 3 and 7; moving an id to a new slot needs the
    // matching change here.
    super(bindingComponent, root, 0, (Group)bindings[4], (Group)bindings[8], (ImageView)bindings[1], (ImageView)bindings[5], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[6], (TextView)bindings[7]);
    this.dirtyFlags = -1;
    ((ConstraintLayout)bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding hand back this instance for the row's root view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      dirtyFlags = 1L;
    }
    // Schedules the first executeBindings, which clears the bit set just above.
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
