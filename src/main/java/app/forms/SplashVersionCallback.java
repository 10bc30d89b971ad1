/*
 * Decides, after the version request on the splash screen, whether to move on or warn about an
 * outdated app. Errors and failures go straight to the next screen. On success, the remote
 * production version is compared with the installed versionName; only an exact match moves on, and
 * any difference shows a confirm dialog whose buttons are handled by SplashDialogListener.
 */
package app.forms;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.eltevik.app.cobranca.activity.SplashActivity;

import api.ApiCallback;
import app.account.model.ErrorBody;
import appversion.ApiResponse;
import dialogs.ChatEvents;

import retrofit2.Call;

public class SplashVersionCallback extends ApiCallback<ApiResponse> {
    public final SplashActivity activity;

    public SplashVersionCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ErrorBody body) {
        SplashActivity.navigateNext(this.activity);
    }

    @Override
    public void onFailure(final Call call, final Throwable error) {
        SplashActivity.navigateNext(this.activity);
    }

    @Override
    public void onSuccess(final ApiResponse raw) {
        final ApiResponse result = (ApiResponse) raw;
        final String remoteVersion = result.getPayload().getProductionVersion();
        final Activity activity = this.activity;
        String currentVersion;
        try {
            currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package info cannot be read, the installed version is treated as empty, so
            // any non-empty remote version leads to the dialog.
            currentVersion = "";
        }
        // This is plain string equality: "1.2" and "1.2.0" count as different and show the dialog.
        if (remoteVersion.equals(currentVersion)) {
            SplashActivity.navigateNext(this.activity);
        } else {
            ChatEvents.showConfirmDialog(this.activity, "Oops!", "Sua vers\u00e3o do do aplicativo est\u00e1 desatualizada. Para uma melhor experi\u00eancia por favor baixe a nova vers\u00e3o", "Baixar", "N\u00e3o, quero continuar", new SplashDialogListener(this));
        }
    }
}
