/*
 * Click handler shared by the review screen's three buttons, its behavior chosen by the action
 * code given at construction. Action 0 opens a new camera fragment carrying the single-image flag.
 * Action 1 returns the activity's collected file names as its result and closes it. Any other code
 * deletes the newest photo, then shows the previous one or, if none remain, goes back to the
 * camera. Each action reads or changes state held on the CameraActivity, reached through the
 * fragment.
 */
package app.photos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.eltevik.app.cobranca.activity.photos.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.util.FileUtils;

public final class PhotoReviewClickListener implements View.OnClickListener {
   public final int action;
   public final ReviewPhotoFragment fragment;

   public PhotoReviewClickListener(ReviewPhotoFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      ReviewPhotoFragment reviewFragment;
      switch(this.action) {
      case 0:
         reviewFragment = this.fragment;
         CameraActivity activity = reviewFragment.activity;
         boolean singleImage = reviewFragment.singleImage;
         Fragment cameraFragment = new CameraFragment();
         Bundle arguments = new Bundle();
         arguments.putBoolean("is_single_image", singleImage);
         cameraFragment.setArguments(arguments);
         activity.showFragment(cameraFragment);
         break;
      case 1:
         reviewFragment = this.fragment;
         int mode = ReviewPhotoFragment.MODE_DEFAULT;
         // Throws NullPointerException here if the listener was built without a fragment.
         Objects.requireNonNull(reviewFragment);
         Intent result = new Intent();
         result.putStringArrayListExtra("photo_name_list", reviewFragment.activity.fileNames);
         // -1 is Activity.RESULT_OK, so the caller receives the name list as a successful result.
         reviewFragment.activity.setResult(-1, result);
         reviewFragment.activity.finish();
         break;
      default:
         reviewFragment = this.fragment;
         CameraActivity cameraActivity = reviewFragment.activity;
         // At least one file name is needed; with an empty list lastIndex is -1 and get throws
         // IndexOutOfBoundsException.
         int lastIndex = cameraActivity.fileNames.size() - 1;
         String lastName = cameraActivity.fileNames.get(lastIndex);
         File lastFile = new File(FileUtils.getAppDirectory(), lastName);

         try {
            // File.delete reports failure by returning false, so a missing file is passed over
            // quietly and its name is still removed below.
            lastFile.delete();
         } catch (Exception ignored) {
         }

         // remove(int) drops by position; with names [a, b, c], lastIndex 2 removes c, and the
         // preview then shows b.
         cameraActivity.fileNames.remove(lastIndex);
         if (reviewFragment.activity.fileNames.size() > 0) {
            ImageView pictureView = reviewFragment.pictureView;
            ArrayList<String> names = reviewFragment.activity.fileNames;
            pictureView.setImageBitmap(FileUtils.decodeBitmap(new File(names.get(names.size() - 1))));
         } else {
            boolean single = reviewFragment.singleImage;
            Fragment nextFragment = new CameraFragment();
            Bundle nextArguments = new Bundle();
            nextArguments.putBoolean("is_single_image", single);
            nextFragment.setArguments(nextArguments);
            cameraActivity.showFragment(nextFragment);
         }
      }

   }
}
