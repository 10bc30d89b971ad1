/*
 * Runs a camera QR-code scanner and turns a scanned JSON payload into a Contact, which is passed
 * on to a receipt destination. On API 23 and up the camera starts only with CAMERA permission,
 * either already held in onCreateView or granted later in onRequestPermissionsResult; a refusal
 * shows a dialog. The camera is stopped in onStop and restarted in onStart only if it was stopped
 * and permission is held, with cameraStopped tracking that state. A contact with a transference
 * value navigates on and one without resumes scanning. Any exception while parsing or navigating
 * shows an error dialog.
 */
package com.eltevik.app.cobranca.fragments.qr_code;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.cobranca.base.LocationFragment;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.eltevik.app.cobranca.rest.model.contacts.Contact;
import dialogs.DialogActionListener;
import androidx.navigation.Navigation;
import app.navigation.NavigationListener;
import app.navigation.QrCodeScanToPPagReceiptDirections;

import java.util.Collections;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrCodeScanFragment extends LocationFragment implements ZXingScannerView.ResultHandler {

    public static final int FIRST_INDEX = 0;
    public ZXingScannerView scannerView;
    /**
     * Set in onStop so onStart knows to restart the camera; false on a fresh view so the first
     * onStart does not start it again.
     */
    private boolean cameraStopped;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.eltevik.app.cobranca.R.layout.fragment_qr_code_scan, container, false);
        scannerView = view.findViewById(com.eltevik.app.cobranca.R.id.qr_code_scanner);
        cameraStopped = false;
        // Only QR codes are decoded; other barcode formats are ignored.
        scannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        scannerView.setAutoFocus(true);
        scannerView.setLaserColor(com.eltevik.app.cobranca.R.color.colorAccent);
        scannerView.setMaskColor(com.eltevik.app.cobranca.R.color.colorAccent);
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is checked in onRequestPermissionsResult; until permission is
                // granted no result handler is set, so no scans arrive.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }else{
                scannerView.startCamera();
                scannerView.setResultHandler(this);
            }
        } else {
            scannerView.startCamera();
            scannerView.setResultHandler(this);
        }
        return view;
    }

    @Override
    public void handleResult(Result result) {
        if(result != null){
            try
            {
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw, and an empty payload yields null so the getter
                // below throws; both cases end in the catch.
                Contact contact = gson.fromJson(result.getText(), Contact.class);
             // A contact without a transference value is ignored without feedback, no
             // navigation happens and scanning resumes.
             if(contact.getTransferenceValue() != null){
                 // The first and third arguments are null; only the contact is passed on.
                 QrCodeScanToPPagReceiptDirections action = new QrCodeScanToPPagReceiptDirections(null, contact, null);
                 Navigation.findNavController(requireView()).navigate(action);
             } else {
                 // Handing this fragment back as the handler resumes the preview for the next
                 // scan.
                 scannerView.resumeCameraPreview(this);
             }
            }catch (Exception exception){
                Activity activity = getActivity();
                // The listener is built before the activity check but is used only by the dialog's
                // button, with index FIRST_INDEX (0).
                NavigationListener listener = new NavigationListener(this, FIRST_INDEX);
                // The scanned content is not a valid contact: tell the user
                if (activity != null && !activity.isFinishing()) {
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog is not cancelable, so the back key cannot dismiss it and the
                    // button is the only way out.
                    dialog.setCancelable(false);
                    dialog.setContentView(com.eltevik.app.cobranca.R.layout.custom_alert_dialog);
                    TextView titleView = (TextView) dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
                    TextView messageView = (TextView) dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
                    Button backButton = (Button) dialog.findViewById(com.eltevik.app.cobranca.R.id.button);
                    titleView.setText("Oops");
                    messageView.setText("O qr code lido não é valido");
                    backButton.setText("Voltar");
                    backButton.setOnClickListener(new DialogActionListener(listener, dialog, 0));
                    dialog.show();
                }
           }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Release the camera whenever the fragment stops.
        scannerView.stopCamera();
        cameraStopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Below API 23 permissions are granted at install time, so only the stopped flag matters
        // there.
        if (cameraStopped && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            cameraStopped = false;
            scannerView.startCamera();
            scannerView.setResultHandler(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other outcome, including an empty grantResults when the request is interrupted,
        // falls through to the dialog.
        if(grantResults.length > 0 && grantResults[FIRST_INDEX] == PackageManager.PERMISSION_GRANTED && requestCode == 1){
            scannerView.startCamera();
            scannerView.setResultHandler(this);
        }else{
            // Built with index 1, unlike the index 0 listener used for the parse-error dialog.
            NavigationListener listener = new NavigationListener(this, 1);
            showOkDialog("Oops", "Você precisa dar permissão para funcionar", "voltar", listener);
        }
    }
}
