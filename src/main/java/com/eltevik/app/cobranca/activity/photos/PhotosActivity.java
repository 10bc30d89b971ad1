/*
 * Guides a user through photographing documents for an establishment and uploading them. onCreate
 * reads the establishment id, type, profile and email from the intent's "bundle" extra, binds the
 * views and wires the camera and skip buttons to PhotoClickListener with codes 0 and 1. openCamera
 * checks storage and camera permissions, requesting them with code 2 when any is missing, then
 * launches CameraActivity with photoStep as the request code. onActivityResult maps that code to
 * an image type and passes the returned photo names to uploadPhotos, which stops on rooted devices
 * and otherwise requests the location, handing the type and names to MultiCallback.
 */
package com.eltevik.app.cobranca.activity.photos;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import app.callbacks.MultiCallback;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.photos2.PhotoClickListener;

import api.ApiClient;

import security.RootDetector;

public class PhotosActivity extends BaseActivity {

    /**
     * Current step; it decides whether the skip button is visible and doubles as the request code
     * for CameraActivity. Steps 0 to 4 are handled.
     */
    public int photoStep;

    public String transactionType = "ONBOARDING";
    public String establishmentId;
    public String establishmentType;
    public String profile;
    public String email;
    public Context context;
    public ApiClient apiClient;

    public TextView title;
    public ImageView documentImage;
    public Button skipButton;

    /**
     * Step 0 hides the skip button, and steps 1 to 4 show it; any other value leaves the button as
     * laid out.
     */
    public static final int DEFAULT_STEP = 0;
    public static final int REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_photo);

        context = this;
        apiClient = new ApiClient(this);

        title = findViewById(R.id.title);
        documentImage = findViewById(R.id.document_image);
        Button goToCamera = findViewById(R.id.go_to_camera_button);
        skipButton = findViewById(R.id.skip_button);

        // The intent is expected to carry the "bundle" extra, and every field below is read from
        // it.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            establishmentId = bundle.getString("establishment_id");
            establishmentType = bundle.getString("establishment_type");
            profile = bundle.getString("profile");
            email = bundle.getString("email");
        }

        if (photoStep == DEFAULT_STEP) {
            skipButton.setVisibility(View.GONE);
        } else {
            switch (photoStep) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    skipButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // The second argument tells PhotoClickListener which action to run: 0 for the camera
        // button, 1 for skip.
        goToCamera.setOnClickListener(new PhotoClickListener(this, 0));

        skipButton.setOnClickListener(new PhotoClickListener(this, 1));
    }

    public final void openCamera() {
        boolean hasPermissions = false;
        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 is matched in onRequestPermissionsResult, which calls openCamera
                // again once all three permissions are granted.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
            } else {
                hasPermissions = true;
            }
        } else {
            hasPermissions = true;
        }
        if (hasPermissions) {
            // Every step launches the same CameraActivity, and only the request code differs;
            // onActivityResult uses that code to choose the image type. A step outside 0 to 4
            // launches nothing.
            switch (photoStep) {
                case 0:
                    Intent idCamera = new Intent(this, CameraActivity.class);
                    startActivityForResult(idCamera, 0);
                    break;
                case 1:
                    Intent constitutiveAct = new Intent(this, CameraActivity.class);
                    startActivityForResult(constitutiveAct, 1);
                    break;
                case 2:
                    Intent powerOfAttorney = new Intent(this, CameraActivity.class);
                    startActivityForResult(powerOfAttorney, 2);
                    break;
                case 3:
                    Intent proofOfAddress = new Intent(this, CameraActivity.class);
                    startActivityForResult(proofOfAddress, 3);
                    break;
                case 4:
                    Intent biometry = new Intent(this, CameraActivity.class);
                    startActivityForResult(biometry, 4);
                    break;
            }
        }
    }

    public final void uploadPhotos(String imageType, List<String> names) {
        RootDetector rootDetector = new RootDetector(this);
        // On a rooted device only the alert is shown: no progress indicator and no upload.
        if (rootDetector.isDeviceRooted()) {
            showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar");
        } else {
            // The progress indicator is shown before the location request, and MultiCallback
            // receives the image type and names to use once the location arrives.
            showProgress(this);
            requestLocation(new MultiCallback(this, imageType, names));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with codes 0 to 4 triggers an upload; for example, code 3 uploads the
        // names as POWER_OF_ATTORNEY. Cancelled results and other codes go to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // The names arrive under "photo_name_list"; getStringArrayListExtra returns null
                // when that extra is absent.
                ArrayList<String> names = data.getStringArrayListExtra("photo_name_list");
                uploadPhotos("SELFIE", names);
            } else if (requestCode == 1) {
                ArrayList<String> names = data.getStringArrayListExtra("photo_name_list");
                uploadPhotos("ID", names);

            } else if (requestCode == 2) {
                ArrayList<String> names = data.getStringArrayListExtra("photo_name_list");
                uploadPhotos("CONSTITUTIVE_ACT", names);

            } else if (requestCode == 3) {
                ArrayList<String> names = data.getStringArrayListExtra("photo_name_list");
                uploadPhotos("POWER_OF_ATTORNEY", names);

            } else if (requestCode == 4) {
                ArrayList<String> names = data.getStringArrayListExtra("photo_name_list");
                uploadPhotos("PROOF_OF_ADDRESS", names);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // All three permissions are checked again instead of reading grantResults, and if any
            // one is denied the alert is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showAlertWithButton("Oops", "Você precisa dar permissão para funcionar", "Ok");
            }
        }
    }
}
