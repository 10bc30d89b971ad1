/*
 * Static helpers used by activities for root checks, the app version, logout, opening links in a
 * custom tab, a progress dialog and alert dialogs. The progress dialog lives in one static field,
 * so showProgress, dismissProgress and isLoading act on whichever dialog was shown last, whatever
 * activity they are given. The alert helpers share the custom_alert_dialog layout and differ in
 * title visibility, image, button text and click listener. showProgress and the alert helpers do
 * nothing once the activity is finishing.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.app.cobranca.MyApplication;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity;

import security.RootDetector;

import app.users.DialogDismissListener;

import androidx.core.content.ContextCompat;

import dialogs.ChatEvents;
import dialogs.DialogActionListener;

public class AppUtils {

    /**
     * The only handle to the progress dialog; it is replaced on each showProgress and never set
     * back to null.
     */
    public static ProgressDialog progressDialog;

    /**
     * Uses the application context and shows nothing, so it can run without an activity;
     * checkRootAndAlert is the variant that alerts.
     */
    public static boolean isRooted() {
        RootDetector detector = new RootDetector(MyApplication.appContext);
        return detector.isRooted();
    }

    /**
     * Returns the package's versionName, or an empty string when the package lookup throws
     * NameNotFoundException.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Clears the whole preferences file but keeps the login document, deletes every row through
     * the database dao, then opens the sign-in screen.
     */
    public static void logout(Context context) {
        String document = SessionPrefs.getLoginDocument(context);
        SharedPreferences.Editor sharedPreferencesEditor =
                context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.clear();
        // commit writes synchronously, so the clear is done before the second editor puts the
        // saved document back.
        sharedPreferencesEditor.commit();
        SharedPreferences.Editor preferences = context.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE).edit();
        preferences.putString("login_document", document);
        preferences.apply();
        MyApplication.database.dao().deleteAll();
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    /**
     * Builds the custom-tab VIEW intent by hand from the Custom Tabs extra keys: a session entry,
     * instant apps enabled, the toolbar color, a share state and the URL as data. A browser that
     * ignores these extras still opens the URL as a plain view.
     */
    public static void openCustomTab(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // OR-ing with 0xFF000000 forces the alpha byte to opaque, so a color resource with
        // transparency still gives a solid toolbar, e.g. 0x00555555 becomes 0xFF555555.
        Integer toolbarColor = activity.getResources().getColor(R.color.matterhorn) | 0xFF000000;
        // A fresh intent has no extras, so this branch always runs; a session key holding a null
        // binder marks the intent as a custom tab request that has no session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Bundle colorBundle = new Bundle();
        if (toolbarColor != null) {
            colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        intent.putExtras(colorBundle);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        intent.setData(Uri.parse(url));
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * Dismisses the previous dialog first, so this helper keeps at most one on screen, then shows
     * a spinner with a fixed title and message. A null or finishing activity means nothing is
     * dismissed or shown.
     */
    public static void showProgress(Activity activity) {
        dismissProgress(activity);
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMax(100);
            progressDialog.setMessage("Carregando....");
            progressDialog.setTitle("Nimbus");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Dismisses the shared dialog whichever activity showed it; the argument only gates the call,
     * so a null or finishing activity leaves the dialog up.
     */
    public static void dismissProgress(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /** True while the progress dialog of showProgress is on screen. */
    public static boolean isLoading(Activity activity) {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * The activity must be non-null, since isFinishing is called on it directly. The dialog is not
     * cancelable, so back presses and outside taps do not close it and the button's listener is
     * the user's way out. The title keeps whatever visibility the layout gives it.
     */
    public static void showAlert(Activity activity, String title, String message) {
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView dialogTitle = (TextView) dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
            TextView dialogMessage = (TextView) dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
            Button dialogButton = (Button) dialog.findViewById(R.id.button);
            dialogTitle.setText(title);
            dialogMessage.setText(message);
            dialogButton.setText("Ok");
            dialogButton.setOnClickListener(new DialogDismissListener(dialog, 3));
            dialog.show();
        }
    }

    /**
     * Same dialog as showAlert, but it forces the title visible and uses the caller's button text;
     * the listener gets 4 where showAlert passes 3.
     */
    public static void showAlertWithButton(Activity activity, String title, String message, String okText) {
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView dialogTitle = (TextView) dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
            TextView dialogMessage = (TextView) dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
            Button dialogButton = (Button) dialog.findViewById(R.id.button);
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
            dialogMessage.setText(message);
            dialogButton.setText(okText);
            dialogButton.setOnClickListener(new DialogDismissListener(dialog, 4));
            dialog.show();
        }
    }

    /**
     * Also reveals the image view with the smile drawable, fixes the button label, and gives the
     * button's DialogActionListener the caller's callback together with the dialog.
     */
    public static void showAlertWithIcon(Activity activity, String title, String message, ChatEvents.DialogCallback callback) {
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView dialogTitle = (TextView) dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
            ImageView imageView = (ImageView) dialog.findViewById(com.eltevik.app.cobranca.R.id.image);
            TextView dialogMessage = (TextView) dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
            Button dialogButton = (Button) dialog.findViewById(R.id.button);
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_smile);
            dialogMessage.setText(message);
            dialogButton.setText("Entendi");
            dialogButton.setOnClickListener(new DialogActionListener(callback, dialog, 1));
            dialog.show();
        }
    }

    /**
     * Unlike isRooted, uses the given activity as context and shows a blocking alert when root is
     * found; it returns true in that case and false, with no UI, otherwise.
     */
    public static boolean checkRootAndAlert(Activity activity) {
        RootDetector detector = new RootDetector(activity);
        if (detector.isRooted()) {
            showAlert(activity, "Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!");
            return true;
        }
        return false;
    }
}
