/*
 * Shared base for the app's screens. It gives subclasses a custom centred action-bar title with a
 * back arrow, a menu whose chat item opens ChatActivity, alert dialogs built from one layout, a
 * reused progress spinner and a location flow. The location flow starts at requestLocation, which
 * stores the listener and asks for location permission when neither fine nor coarse is held;
 * otherwise it reads the last known fix, or prompts the user to switch GPS on. Permission answers
 * come back through onRequestPermissionsResult and GPS-settings returns through onActivityResult,
 * and both retry or re-prompt. LocationUpdateCallback writes lastLocation and calls the stored
 * listener, so onCreate must set up locationClient and locationCallback before any location work.
 */
package com.eltevik.app.cobranca.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.forms.LocationCallbackHandler;
import app.users.DialogDismissListener;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import dialogs.ChatEvents;
import dialogs.DialogActionListener;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.my_profile.ProfileActivity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Best fix seen so far. LocationUpdateCallback replaces it only with a fix that has a smaller
     * accuracy radius, and it stays null until a fix arrives.
     */
    public Location lastLocation = null;
    public TextView actionBarTitle;
    public static final int DEFAULT_INT = 0;
    public ProgressDialog progressDialog;
    public LocationRequest locationRequest;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    /**
     * Set by requestLocation and kept so the flow can resume with the same listener after the
     * permission dialog returns.
     */
    public LocationFoundListener locationListener;

    /**
     * Shows a dialog with a fixed "Ok" button. The isFinishing check keeps a dialog from being
     * attached to a window that is going away. The title view's visibility is left as the layout
     * sets it, unlike in showAlertWithButton and showImageAlert.
     */
    public void showAlert(String title, String message) {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so a back press or a tap outside does not close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView titleText = dialog.findViewById(R.id.title);
            TextView messageText = dialog.findViewById(R.id.message);
            Button button = dialog.findViewById(R.id.button);

            titleText.setText(title);
            messageText.setText(message);
            button.setText("Ok");
            button.setOnClickListener(new DialogDismissListener(dialog,3));
            dialog.show();
        }
    }

    /**
     * Same dialog as showAlert, but the caller picks the button label and the title is forced
     * visible.
     */
    public void showAlertWithButton(String title, String message, String buttonText) {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView titleText = dialog.findViewById(R.id.title);
            TextView messageText = dialog.findViewById(R.id.message);
            Button button = dialog.findViewById(R.id.button);

            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
            messageText.setText(message);
            button.setText(buttonText);

            button.setOnClickListener(new DialogDismissListener(dialog,4));

            dialog.show();
        }
    }

    /**
     * Like showAlert, but DialogActionListener is given the caller's callback together with the
     * dialog, so the callback is tied to the button press.
     */
    public void showAlertWithCallback(String title, String message, String buttonText, final ChatEvents.DialogCallback dialogCallback) {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView titleText = dialog.findViewById(R.id.title);
            TextView messageText = dialog.findViewById(R.id.message);
            Button button = dialog.findViewById(R.id.button);

            titleText.setText(title);
            messageText.setText(message);
            button.setText(buttonText);

            button.setOnClickListener(new DialogActionListener(dialogCallback, dialog,0));
            dialog.show();
        }
    }

    /**
     * Also reveals the image view with a fixed drawable and uses a fixed button label. The
     * callback goes through DialogActionListener, as in showAlertWithCallback.
     */
    public void showImageAlert(String title, String message, ChatEvents.DialogCallback dialogCallback) {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert_dialog);

            TextView titleText = dialog.findViewById(R.id.title);
            ImageView imageView = dialog.findViewById(R.id.image);
            TextView messageText = dialog.findViewById(R.id.message);
            Button button = dialog.findViewById(R.id.button);

            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_smile);
            messageText.setText(message);
            button.setText("Entendi");
            button.setOnClickListener(new DialogActionListener(dialogCallback, dialog,1));

            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These three screens keep the default action bar. Every other subclass gets the back
        // arrow and a custom view whose centred text is the activity title.
        if (!(this instanceof DashboardActivity) && !(this instanceof ChatActivity)
                && !(this instanceof ProfileActivity)) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24));

            View view = getLayoutInflater().inflate(R.layout.action_bar_base, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);

            actionBarTitle = view.findViewById(R.id.txv_title);
            // The text is read once here, so later setTitle calls do not reach it; the text can be
            // changed through actionBarTitle instead.
            String title = this.getTitle().toString();
            actionBarTitle.setText(title);

            getSupportActionBar().setCustomView(view, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // The built-in title is hidden so that only the custom view's text shows.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.matterhorn)));
        }

        // Touches the location API before the client is created
        Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
        // The client and request are built for every subclass, even those that never ask for
        // location, so LocationUpdateCallback can always reach them.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest request = new LocationRequest();
        locationRequest = request;
        // Interval of 500 ms; the fastest interval follows at a sixth unless set explicitly
        request.setInterval(500L);
        // Explicit fastest interval of 250 ms
        locationRequest.setFastestInterval(250L);
        // High accuracy priority
        locationRequest.setPriority(100);
        // LocationUpdateCallback unregisters whatever object this field holds when it runs, so
        // replacing the field while updates are active would leave the old callback registered.
        locationCallback = new LocationUpdateCallback(this);
    }

    /**
     * Checks only the GPS provider, so location from the network alone counts as off. A missing
     * LocationManager also gives false.
     */
    public boolean isGpsEnabled() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE );
        return manager != null && manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
    }

    /**
     * The dialog is created once, with the first context passed, and reused afterwards. Later
     * calls only show it again if it is hidden, so repeated calls never stack spinners.
     */
    public void showProgress(Context context) {
        if (!isFinishing()) {
            if(progressDialog == null){
                progressDialog = new ProgressDialog(context);
                progressDialog.setMax(100);
                progressDialog.setMessage("Carregando....");
                progressDialog.setTitle("Finora");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            if(!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 5 the GPS state is read again and resultCode is ignored. If GPS is
        // still off, the same prompt appears, so the user is asked again until it is on. Other
        // codes go to the superclass; DetailActivity passes the codes it does not handle itself
        // down to this method.
        if (requestCode == 5){
            if (!isGpsEnabled()) {
                showAlertWithCallback("Oops","É necessário ativar o GPS para prosseguir","Ativar",new LocationCallbackHandler(this,0));
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every subclass gets the chat menu unless it overrides this method.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.chat:
                startActivity(new Intent(this, ChatActivity.class));
                return true;

            // The back arrow enabled in onCreate acts as a back press rather than opening a parent
            // screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 111 matches the request in requestLocation. As there, either permission is enough to
        // resume with the stored listener; otherwise the user is prompted again.
        if (requestCode == 111) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestLocation(locationListener);
            } else {
                showAlertWithCallback("Oops", "Essa permissão é necessária para prosseguir", "Permitir", new LocationCallbackHandler(this,1));
            }
        }
    }

    /**
     * Dismisses the dialog but keeps the instance, so the next showProgress reuses it. Does
     * nothing when no dialog was ever created.
     */
    public void hideProgress() {
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The listener is stored before the permission check so the permission result can resume with
     * it. Either fine or coarse permission is enough. On API levels below 23 nothing is requested
     * when both are missing, so the call ends without a location.
     */
    public void requestLocation(LocationFoundListener locationListener) {
        this.locationListener = locationListener;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
            }
        } else {
            if (isGpsEnabled()) {
                // Reads the cached last known fix rather than starting fresh updates;
                // LocationCallbackHandler receives the success result.
                locationClient.getLastLocation().addOnSuccessListener(this, new LocationCallbackHandler(this,2));
            } else {
                showAlertWithCallback("Oops","É necessário ativar o GPS para prosseguir","Ativar",new LocationCallbackHandler(this,3));
            }
        }
    }

    /**
     * Receives the fix chosen by LocationUpdateCallback, which is null when no fix has ever been
     * stored.
     */
    public interface LocationFoundListener {
        void onLocationFound(Location location);
    }
}
