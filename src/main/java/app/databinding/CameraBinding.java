/*
 * Holds the camera screen's back image, camera preview and code-entry text as final fields that
 * CameraBindingImpl fills once, from views it finds by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

public abstract class CameraBinding extends ViewDataBinding {
  public final ImageView backImage;

  public final PreviewView cameraPreview;

  public final TextView insertCodeText;

  /**
   * The line and titleText views are taken here but kept in no field, so they cannot be reached
   * through this binding.
   */
  public CameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, View line, PreviewView cameraPreview, TextView insertCodeText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.cameraPreview = cameraPreview;
    this.insertCodeText = insertCodeText;
  }
}
