/*
 * Fragment that previews the most recent photo taken in the hosting CameraActivity and wires the
 * redo, save and cancel buttons to PhotoReviewClickListener with action codes 0, 1 and 2. The
 * is_single_image argument, read before the views are set up, hides the redo button. The
 * activity's fileNames list is the shared state: its last entry is shown here, and the listener
 * removes entries from it or returns it.
 */
package app.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.photos.CameraActivity;

import java.io.File;
import java.util.ArrayList;

import app.util.FileUtils;

public class ReviewPhotoFragment extends Fragment {
   public static final int MODE_DEFAULT = 0;
   public CameraActivity activity;
   public ImageView pictureView;
   public ImageView redoButton;
   public ImageView saveButton;
   public ImageView cancelButton;
   public boolean singleImage;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_review_photo, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Bundle arguments = getArguments();
      if (arguments != null) {
         // Without arguments singleImage keeps its default of false, so the redo button stays
         // visible.
         this.singleImage = arguments.getBoolean("is_single_image");
      }

      // The fragment must be hosted by a CameraActivity; any other host throws ClassCastException
      // here.
      this.activity = (CameraActivity)getActivity();
      this.pictureView = (ImageView)view.findViewById(R.id.image_view_picture);
      this.redoButton = (ImageView)view.findViewById(R.id.button_redo);
      this.saveButton = (ImageView)view.findViewById(R.id.button_save);
      this.cancelButton = (ImageView)view.findViewById(R.id.button_cancel);
      ArrayList<String> names = this.activity.fileNames;
      // At least one file name is required; an empty list makes get(-1) throw
      // IndexOutOfBoundsException.
      this.pictureView.setImageBitmap(FileUtils.decodeBitmap(new File(names.get(names.size() - 1))));
      this.redoButton.setOnClickListener(new PhotoReviewClickListener(this, 0));
      this.saveButton.setOnClickListener(new PhotoReviewClickListener(this, 1));
      this.cancelButton.setOnClickListener(new PhotoReviewClickListener(this, 2));
      if (this.singleImage) {
         // 8 is View.GONE, so the button also gives up its space in the layout.
         this.redoButton.setVisibility(8);
      }

   }
}
