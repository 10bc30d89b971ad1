/*
 * Shows one material passed in the launching intent and downloads it on request. When the file
 * type is "PDF", the file is shown in a WebView through a hosted document viewer. Any other type
 * treats the location extra as HTML and renders it in a TextView. startDownload runs a
 * DownloadTask that saves the file in the background and posts a progress notification. When the
 * task ends, that notification is replaced by either an error one or one that opens the file
 * through a FileProvider URI. The permission callback for request code 2 starts the download once
 * both storage permissions are granted.
 */
package com.eltevik.app.cobranca.activity.materials;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.materials.DownloadStatusRunnable;
import app.materials.MaterialClickListener;
import app.util.FileUtils;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import java.io.File;
import java.io.IOException;

public class ShowMaterialActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;

    /**
     * Set in doInBackground and used again in onPostExecute. Every notify uses id 0, so each call
     * replaces the same notification instead of adding a new one.
     */
    public NotificationManager notificationManager;

    /**
     * Built once in doInBackground and changed in onPostExecute. Reusing it keeps auto-cancel, and
     * each state only overrides the icon, title and text.
     */
    public NotificationCompat.Builder notificationBuilder;

    public WebView webView;
    public TextView htmlText;
    public TextView downloadButton;
    public TextView shareButton;

    /**
     * Holds the intent's "location" extra. For PDFs it is a URL, and for other types it is the
     * HTML text itself. startDownload passes it as the download URL.
     */
    public String fileLocation;
    /**
     * Set by the download task from its second argument. onPostExecute then uses it to find the
     * saved file.
     */
    public String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_material);

        webView = findViewById(R.id.web_view);
        htmlText = findViewById(R.id.html_text);
        downloadButton = findViewById(R.id.download_button);
        shareButton = findViewById(R.id.share_button);

        if (getIntent() != null) {
            fileLocation = getIntent().getStringExtra("location");
            String fileType = getIntent().getStringExtra("file_type");

            // The comparison is case-sensitive: only exactly "PDF" takes the viewer path, and
            // "pdf" would go to the HTML branch.
            if (fileType.equals("PDF")) {
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportZoom(true);
                // The file URL is URL-encoded as the viewer's url query parameter.
                webView.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(fileLocation));
            } else {
                htmlText.setVisibility(View.VISIBLE);
                // The overload that takes FROM_HTML_MODE_COMPACT exists only from API 24 (N), so
                // older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    htmlText.setText(Html.fromHtml(fileLocation, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    htmlText.setText(Html.fromHtml(fileLocation));
                }
            }

            // Both buttons use MaterialClickListener, told apart by the second argument: 0 is
            // attached to the share button and 1 to the download button.
            shareButton.setOnClickListener(new MaterialClickListener(this, 0));
            downloadButton.setOnClickListener(new MaterialClickListener(this, 1));
        }

    }

    /**
     * Relies on fileLocation having been set from the intent in onCreate. The file name is the
     * "description" extra plus ".pdf": "Manual" gives "Manual.pdf", and a missing extra
     * concatenates as "null.pdf".
     */
    public final void startDownload() {
        DownloadTask downloadAsync = new DownloadTask(this) {

            // Written only in doInBackground and read in onPostExecute. AsyncTask runs
            // onPostExecute after doInBackground returns, so the flag is already set when it is
            // checked.
            private boolean downloadFailed;

            @Override
            public Void doInBackground(String... strings) {

                // doInBackground runs off the main thread, so the status change is posted to the
                // UI thread. This call uses code 0, and onPostExecute posts code 1.
                runOnUiThread(new DownloadStatusRunnable(this, 0));

                String fileUrl = strings[0];
                // Stored on the activity so that onPostExecute looks up the file by the same path.
                filePath = strings[1];
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Notification channels exist from API 26 (O). From then on, a notification needs
                // a registered channel to be shown, and this channel id must match the builder's
                // "Eltevik".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("Eltevik", "Eltevik", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }

                // setAutoCancel dismisses the notification when tapped. This matters for the final
                // notification, whose tap opens the file.
                notificationBuilder = new NotificationCompat.Builder(ShowMaterialActivity.this, "Eltevik")
                        .setContentTitle("Baixando o documento")
                        .setContentText("Aguarde enquanto o PDF é baixado")
                        .setAutoCancel(true);
                // The small icon is set on the builder. onPostExecute
                // later swaps it for the done icon.
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                notificationBuilder.setTicker("");

                // Id 0 is reused by every later notify, so the progress, error and done states
                // replace one another in place.
                notificationManager.notify(0, notificationBuilder.build());

                // An IOException (createFile throws it undeclared, downloadFile passes it on) is
                // logged and marks the download as failed, so onPostExecute does not look up the file.
                try {
                    File file = FileUtils.createFile(filePath);
                    FileUtils.downloadFile(fileUrl, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadFailed = true;
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                runOnUiThread(new DownloadStatusRunnable(this, 1));

                // On failure, the same notification switches to the error icon and text and gets
                // no content intent. The method returns before FileUtils.findFile is reached.
                if (downloadFailed) {
                    notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
                    notificationBuilder.setContentTitle("Falha no download");
                    notificationBuilder.setContentText("Não foi possível baixar o arquivo");
                    notificationManager.notify(0, notificationBuilder.build());
                    return;
                }

                File pdf = FileUtils.findFile(filePath);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The extension is the text after the last dot. For example, "Manual.v2.pdf"
                // splits into three parts, and the last, "pdf", gives "application/pdf". A name
                // with no dot uses the whole name as the lookup key.
                String[] fileType = pdf.getName().split("\\.");
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType[fileType.length - 1]);

                // The authority string must match a FileProvider declared for the app. The viewer
                // app receives a content URI instead of a raw file path.
                Uri uriForPdf = FileProvider.getUriForFile(ShowMaterialActivity.this, "com.eltevik.app.cobranca.provider", pdf);
                intent.setDataAndType(uriForPdf, mimeType);
                // Lets whichever app the user picks read the content URI it receives.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent openPdf = Intent.createChooser(intent, "Abrir");
                // Request code 0 with FLAG_UPDATE_CURRENT means every download reuses one
                // PendingIntent. Its extras, where the chooser keeps the view intent, are replaced
                // each time.
                PendingIntent pendingIntent = PendingIntent.getActivity(ShowMaterialActivity.this, 0, openPdf, PendingIntent.FLAG_UPDATE_CURRENT);

                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                notificationBuilder.setContentTitle("Download concluido");
                notificationBuilder.setContentText("Clique aqui para abrir o arquivo");
                notificationBuilder.setContentIntent(pendingIntent);

                notificationManager.notify(0, notificationBuilder.build());
            }
        };

        // The two strings arrive in doInBackground as strings[0] (the URL) and strings[1] (the
        // file path). AsyncTask requires execute to be called on the main thread.
        downloadAsync.execute(fileLocation, getIntent().getStringExtra("description") + ".pdf");

    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strings, @NonNull int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);

        // Only request code 2 is handled; any other code leaves the switch without action.
        switch (i) {
            case 2:
                // Both permissions are checked again instead of reading the results array. The
                // download starts only if read and write are both granted at this moment.
                boolean gotPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                if (gotPermission) {
                    startDownload();
                } else {
                    showAlertWithButton("Oops", "Você precisa dar permissão para funcionar", "Ok");
                }
                break;
        }
    }

    /**
     * The download that startDownload runs; DownloadStatusRunnable reaches the screen's toasts
     * and download button through activity.
     */
    public abstract static class DownloadTask extends AsyncTask<String, Void, Void> {
        public final ShowMaterialActivity activity;

        public DownloadTask(ShowMaterialActivity activity) {
            this.activity = activity;
        }
    }
}
