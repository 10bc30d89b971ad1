/*
 * Builds the camera binding from an inflated view tree. The public constructor has
 * ViewDataBinding.mapBindings collect the root and five id-matched views into a six-slot array.
 * The private constructor casts each slot into the parameter order CameraBinding expects. A single
 * dirty bit then marks a pending binding pass, which clears the bit and writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltevik.app.cobranca.R;

public class CameraBindingImpl extends CameraBinding {
  /**
   * Keys are view ids and values are slots in the array that mapBindings returns; the root takes
   * slot 0, so the ids start at 1.
   */
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    VIEWS_WITH_IDS.put(R.id.prv_camera, 1);
    VIEWS_WITH_IDS.put(R.id.line, 2);
    VIEWS_WITH_IDS.put(R.id.img_back, 3);
    VIEWS_WITH_IDS.put(R.id.txv_title, 4);
    VIEWS_WITH_IDS.put(R.id.txv_insert_code, 5);
  }

  public long dirtyFlags;

  public CameraBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six is one slot for the root plus the five ids above; a smaller count would leave no room
    // for slot 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS));
  }

  private CameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow CameraBinding's parameter order, not slot order: slot 3 becomes backImage, 1
    // cameraPreview and 5 insertCodeText. A slot is null when its id is absent from the layout,
    // and its field is then null.
    super(bindingComponent, root, 0, (ImageView)bindings[3], (View)bindings[2], (PreviewView)bindings[1], (TextView)bindings[5], (TextView)bindings[4]);
    this.dirtyFlags = -1;
    ((ConstraintLayout)bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding hand back this instance for the root view.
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
