/*
 * Shows download feedback on a material screen. State 0 shows a "downloading" toast and disables
 * the download button; any other state shows a "download finished" toast and re-enables it.
 * Because it touches views and toasts, it has to run on the UI thread.
 */
package app.materials;

import android.widget.Toast;

import com.eltevik.app.cobranca.activity.materials.ShowMaterialActivity.DownloadTask;

public final class DownloadStatusRunnable implements Runnable {

    public final int state;
    public final DownloadTask task;

    @Override
    public final void run() {
        // Only 0 counts as the start; every other value, negatives included, counts as completion.
        switch (state) {
            case 0: {
                DownloadTask currentTask = task;
                Toast.makeText(
                        currentTask.activity,
                        "Fazendo download...",
                        Toast.LENGTH_LONG
                ).show();
                currentTask.activity.downloadButton.setEnabled(false);
                return;
            }
            default: {
                DownloadTask currentTask = task;
                Toast.makeText(
                        currentTask.activity,
                        "Download concluído",
                        Toast.LENGTH_LONG
                ).show();
                currentTask.activity.downloadButton.setEnabled(true);
            }
        }
    }

    public DownloadStatusRunnable(DownloadTask task, int type) {
        state = type;
        this.task = task;
    }
}
