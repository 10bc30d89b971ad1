/*
 * Scans QR codes only and returns the first one whose text parses as a Contact, passing it to the
 * caller through setResult in the "contact" extra. onResume starts the camera and registers this
 * activity as the result handler when camera permission is held, and asks for the permission
 * otherwise. onPause stops the camera.
 */
package com.eltevik.app.cobranca.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.rest.model.contacts.Contact;

import java.util.Collections;
import java.util.List;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import androidx.core.app.ActivityCompat;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrCodeScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;

    @Override
    public void handleResult(Result decodeOutput) {
        // A null result is ignored. Otherwise the scanned text must be JSON that Gson can map to
        // Contact, and the screen closes after one read. Other text is skipped and scanning goes on.
        if (decodeOutput != null) {
            Gson gson = new Gson();
            Contact contact;
            try {
                contact = gson.fromJson(decodeOutput.getText(), Contact.class);
            } catch (JsonSyntaxException e) {
                // Resuming the preview with this handler lets the next code be read after text
                // that is not valid JSON.
                scannerView.resumeCameraPreview(this);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_code_scan);
        scannerView = findViewById(R.id.qr_code_scanner);

        // Restricting the formats to QR means other barcode types are not decoded.
        List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);

        scannerView.setFormats(formats);
        scannerView.setAutoFocus(true);
        scannerView.setLaserColor(R.color.colorAccent);
        scannerView.setMaskColor(R.color.colorAccent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera here so it is released while the screen is not in front.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the permission is granted at install, so the camera starts directly. A
        // grant is picked up by the next onResume, because the permission dialog pauses this
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            scannerView.startCamera();
            // The handler is set only on this branch, after the camera starts, so no result
            // arrives before permission is held.
            scannerView.setResultHandler(this);
        }
    }
}
