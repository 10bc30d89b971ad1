/*
 * A hand-written ViewBinding for the camera screen: it only holds the views it is given and has no
 * inflate or bind method, so the caller finds the views first.
 */
package effects;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the fragment_camera layout: its ConstraintLayout root, the switch-camera and take-picture buttons
 * and the preview. CameraFragment looks the views up and builds it.
 */
public final class FragmentCameraBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView btnSwitchCamera;

  public final AppCompatImageView btnTakePicture;

  public final PreviewView prvPreview;

  /**
   * Stores the four views as given; the public fields let the fragment reach the buttons and the
   * preview directly.
   */
  public FragmentCameraBinding(ConstraintLayout rootView, ImageView btnSwitchCamera,
      AppCompatImageView btnTakePicture, PreviewView prvPreview) {
    this.rootView = rootView;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnTakePicture = btnTakePicture;
    this.prvPreview = prvPreview;
  }

  @Override
  public ConstraintLayout getRoot() {
    // The root the constructor received, as ViewBinding requires.
    return rootView;
  }
}
