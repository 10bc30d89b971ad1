/*
 * Hosts the camera fragment and tracks the names of photos taken in this session. onCreate reads
 * is_single_image, creates the empty fileNames list and adds CameraFragment to the R.id.fragment
 * container; showFragment swaps later screens into that same container. Pressing back deletes
 * every listed file from the app directory before handing back to the dispatcher.
 */
package com.eltevik.app.cobranca.activity.photos;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import app.photos.CameraFragment;
import app.util.FileUtils;

public class CameraActivity extends BaseActivity {

    public FragmentManager fragmentManager;
    /**
     * Filled by code outside this class; onBackPressed deletes every name in it.
     */
    public ArrayList<String> fileNames;
    public boolean singleImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        if (getIntent() != null) {
            singleImage = getIntent().getBooleanExtra("is_single_image", false);
        }

        fragmentManager = getSupportFragmentManager();
        fileNames = new ArrayList<>();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment, CameraFragment.newInstance(singleImage));
        fragmentTransaction.commit();
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment);
        // The commit is skipped once the fragment manager is destroyed, so a late call after
        // teardown does nothing.
        if (!fragmentManager.isDestroyed()) {
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Discard the captured photos before leaving
        for (String fileName: fileNames) {
            File file = new File(FileUtils.getAppDirectory(), fileName);
            try {
                // A failed delete either returns false or throws; in both cases the loop moves on
                // to the next file.
                file.delete();
            } catch (Exception ignored) {
            }
        }

        getOnBackPressedDispatcher().onBackPressed();
    }
}
