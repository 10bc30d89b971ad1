/*
 * Base fragment that finds the device location and shows small dialogs. requestLocation stores a
 * listener, then checks permission, then GPS, then asks for the last known location. The answer
 * reaches the listener either through LocationDialogAction.onSuccess or, when no fix is cached,
 * through LocationUpdateCallback after a one-off update request. Those helpers read and write this
 * fragment's public fields, so onCreate must run before requestLocation to set up the client,
 * request and callback. A denied permission or disabled GPS leads to a non-cancelable dialog whose
 * button asks again or opens the settings.
 */
package app.cobranca.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import dialogs.ChatEvents;
import dialogs.DialogActionListener;
import app.ui.listener.PasswordConfirmListener;
import app.users.DialogDismissListener;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

public class LocationFragment extends Fragment {
   public static final int NO_CODE = 0;

   /**
    * Best fix so far, shared with LocationDialogAction and LocationUpdateCallback. Each of them
    * replaces it only with a more accurate fix, so it keeps the tightest fix seen during the
    * fragment's life.
    */
   public Location lastLocation;
   /**
    * The client, request and callback are all null until onCreate sets them.
    */
   public FusedLocationProviderClient locationClient;
   public LocationRequest locationRequest;
   public LocationCallback locationCallback;
   public ProgressDialog progressDialog;

   /**
    * Receives the found location. It is kept so onRequestPermissionsResult can repeat
    * requestLocation with the same listener.
    */
   public BaseActivity.LocationFoundListener listener;

   public LocationFragment() {
      this.lastLocation = null;
   }

   public void requestLocation(BaseActivity.LocationFoundListener listener) {
      this.listener = listener;
      // When the fragment is not attached, nothing happens and the listener is never called.
      if (this.isAdded()) {
         // Either permission is enough here, as in onRequestPermissionsResult.
         boolean hasLocationPermissions = ContextCompat.checkSelfPermission(this.getActivity(), "android.permission"
                 + ".ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this.getActivity(), "android"
                 + ".permission.ACCESS_COARSE_LOCATION") == 0;
         if (!hasLocationPermissions) {
            // Solicita as permissões de localização
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
               this.requestPermissions(
                       new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                               .ACCESS_COARSE_LOCATION }, 111);
         } else {
            // Check Location enabled
            LocationManager locationManager = (LocationManager)this.getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, and a missing LocationManager counts as disabled.
            boolean gpsEnabled = locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false;
            if (gpsEnabled) {
               // Obter última localização conhecida
               this.locationClient.getLastLocation().addOnSuccessListener(this.getActivity(), new LocationDialogAction(this, 1));
            } else {
               // GPS desativado: pede para ativar
               this.showOkDialog("Oops", "É necessário ativar o GPS para prosseguir", "Ativar", new LocationDialogAction(this, 2));
            }
         }
      }
   }

   /**
    * Shows a one-button alert on the given activity, skipped when the activity is null or
    * finishing. Feature 1 is Window.FEATURE_NO_TITLE, and the dialog is not cancelable, so only
    * the button, wired to a DialogDismissListener, closes it.
    */
   public void showAlert(String title, String message, String okTitle, Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         final Dialog dialog = new Dialog(activity);
         dialog.requestWindowFeature(1);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.custom_alert_dialog);
         TextView textTitle = dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
         TextView textDesc = dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
         Button dialogButton = dialog.findViewById(R.id.button);
         textTitle.setVisibility(View.VISIBLE);
         textTitle.setText(title);
         textDesc.setText(message);
         dialogButton.setText(okTitle);
         dialogButton.setOnClickListener(new DialogDismissListener(dialog, 4));
         dialog.show();
      }
   }

   /**
    * Uses the same layout as showAlert, but the button runs the callback through
    * DialogActionListener. It reads getActivity() directly, so the fragment must be attached when
    * this is called.
    */
   public void showOkDialog(String title, String message, String ok, ChatEvents.DialogCallback callback) {
      if (!this.getActivity().isFinishing()) {
         final Dialog dialog = new Dialog(this.getActivity());
         dialog.requestWindowFeature(1);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.custom_alert_dialog);
         TextView textTitle = dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
         TextView textDescription = dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
         Button okButton = dialog.findViewById(R.id.button);
         textTitle.setText(title);
         textDescription.setText(message);
         okButton.setText(ok);
         okButton.setOnClickListener(new DialogActionListener(callback, dialog, 0));
         dialog.show();
      }

   }

   /**
    * Password prompt. The title and message are set and made visible only when they are non-empty.
    * Cancel closes through a DialogDismissListener, while Confirm passes the callback, the
    * password field and the dialog to PasswordConfirmListener.
    */
   public void showPasswordDialog(String title, String message, ChatEvents.PasswordCallback callback, Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         final Dialog dialog = new Dialog(activity);
         dialog.requestWindowFeature(1);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.password_custom_alert_dialog);
         TextView textTitle = dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
         TextView textDescription = dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
         EditText password = dialog.findViewById(R.id.password_field);
         Button okButton = dialog.findViewById(R.id.ok_button);
         Button cancelButton = dialog.findViewById(R.id.cancel_button);
         if (!android.text.TextUtils.isEmpty(title)) {
            textTitle.setText(title);
            textTitle.setVisibility(View.VISIBLE);
         }

         if (!android.text.TextUtils.isEmpty(message)) {
            textDescription.setText(message);
            textDescription.setVisibility(View.VISIBLE);
         }

         okButton.setText("Confirmar");
         cancelButton.setText("Cancelar");
         cancelButton.setOnClickListener(new DialogDismissListener(dialog, 7));
         okButton.setOnClickListener(new PasswordConfirmListener(callback, password, dialog));
         dialog.show();
      }
   }

   /**
    * Like showAlert, but with the ic_smile image shown and an "Entendi" button that runs the
    * callback through DialogActionListener.
    */
   public void showImageDialog(String title, String message, ChatEvents.DialogCallback callback, Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         final Dialog dialog = new Dialog(activity);
         dialog.requestWindowFeature(1);
         dialog.setCancelable(false);
         dialog.setContentView(R.layout.custom_alert_dialog);
         TextView titleText = dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
         ImageView image = dialog.findViewById(com.eltevik.app.cobranca.R.id.image);
         TextView desc = dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
         Button okButton = dialog.findViewById(R.id.button);
         titleText.setVisibility(View.VISIBLE);
         titleText.setText(title);
         image.setVisibility(View.VISIBLE);
         image.setImageResource(R.drawable.ic_smile);
         desc.setText(message);
         okButton.setText("Entendi");
         okButton.setOnClickListener(new DialogActionListener(callback, dialog, 1));
         dialog.show();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Api<Api.ApiOptions.NoOptions> locationApi = LocationServices.API;
      // Needs the host activity, which is attached by the time onCreate runs.
      this.locationClient = LocationServices.getFusedLocationProviderClient(this.getActivity());
      this.locationRequest = new LocationRequest();
      // Updates come every 500 ms and never faster than 250 ms; priority 100 is
      // PRIORITY_HIGH_ACCURACY. Only the first batch is used, because LocationUpdateCallback
      // removes the updates when it arrives.
      this.locationRequest.setInterval(500L);
      this.locationRequest.setFastestInterval(250L);
      this.locationRequest.setPriority(100);
      // The callback holds this fragment so it can store the fix and call the listener.
      this.locationCallback = new LocationUpdateCallback(this);
   }

   /**
    * Does nothing when the activity is gone or finishing, or when no progress dialog was ever
    * created.
    */
   public void dismissProgress() {
      if (this.getActivity() != null && !this.getActivity().isFinishing() && this.progressDialog != null) {
         this.progressDialog.dismiss();
      }
   }

   /**
    * Plain AlertDialog whose OK listener does nothing; the platform closes the dialog itself when
    * the button is pressed.
    */
   public void showSimpleDialog(String title, String message, Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         (new AlertDialog.Builder(activity)).setTitle(title).setMessage(message).setPositiveButton("OK",
                 NoOpDialogClickListener.INSTANCE).show();
      }
   }

   /**
    * Builds the spinner dialog (style 0 is STYLE_SPINNER) once and reuses it on later calls. ctx
    * must be a BaseActivity or the cast throws. A dialog that is already showing is not shown a
    * second time.
    */
   public void showProgress(Context ctx) {
      if (ctx != null && !((BaseActivity)ctx).isFinishing()) {
         if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(ctx);
            this.progressDialog.setMax(100);
            this.progressDialog.setMessage("Carregando....");
            this.progressDialog.setTitle("Exemplo");
            this.progressDialog.setProgressStyle(0);
         }

         if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
         }

      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // With either permission granted, it retries with the stored listener. Otherwise mode 0
      // offers to ask again.
      if (requestCode == 111) {
         if (ContextCompat.checkSelfPermission(this.getActivity(), "android.permission"
                 + ".ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this.getActivity(), "android"
                 + ".permission.ACCESS_COARSE_LOCATION") == 0) {
            this.requestLocation(this.listener);
         } else {
            this.showOkDialog("Oops", "Essa permissão é necessária para prosseguir", "Permitir",
                    new LocationDialogAction(this, 0));
         }
      }
   }
}
