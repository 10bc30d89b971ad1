/*
 * Handles two actions of the material screen, chosen by the action code. Action 0 opens a share
 * chooser carrying the material's file location as plain text. Any other action starts a download,
 * first checking external storage permissions on the API levels that need a runtime check.
 */
package app.materials;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.eltevik.app.cobranca.activity.materials.ShowMaterialActivity;

public final class MaterialClickListener implements View.OnClickListener {

    public final int action;
    public final ShowMaterialActivity activity;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ShowMaterialActivity currentActivity = activity;

                // The shared text is the file location string itself, not an attached file.
                currentActivity.startActivity(
                        Intent.createChooser(
                                new Intent().setAction(
                                        Intent.ACTION_SEND).putExtra(
                                        Intent.EXTRA_TEXT,
                                        currentActivity.fileLocation).setType(
                                        "text/plain"), null));
                return;
            }
            default: {
                ShowMaterialActivity currentActivity = activity;
                final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
                final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                // Starts as true so that, outside the checked API range, no permission is
                // requested and the download starts directly.
                boolean readPermissionGranted = true;
                int sdkCompat = Build.VERSION.SDK_INT;
                // Only API 23 through 27 are checked; below 23 and from 28 on, no check is made.
                if ((sdkCompat >= Build.VERSION_CODES.M) && (sdkCompat < Build.VERSION_CODES.P)) {
                    readPermissionGranted =
                            currentActivity.checkSelfPermission(READ_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED
                                    &&
                                    currentActivity.checkSelfPermission(WRITE_EXTERNAL_STORAGE) ==
                                            PackageManager.PERMISSION_GRANTED;
                }
                // If either permission is missing, both are requested together under request code
                // 2, and this click starts no download.
                if (!readPermissionGranted) {
                    currentActivity.requestPermissions(
                            new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                            2
                    );
                }
                if (readPermissionGranted) {
                    currentActivity.startDownload();
                }
            }
        }
    }

    public MaterialClickListener(ShowMaterialActivity activity, int flags) {
        action = flags;
        this.activity = activity;
    }

}
