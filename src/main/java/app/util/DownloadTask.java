/*
 * AsyncTask that writes a response body to a file in the background and reports progress to a
 * listener on the main thread. FileUtils.writeStream calls publishDownloadProgress with (bytes so
 * far, total length) pairs, and onProgressUpdate turns each pair into a percentage. Completion
 * fires at exactly 100 percent, and a first value of -1 signals an error.
 */
package app.util;

import android.os.AsyncTask;
import android.util.Pair;

import java.io.File;

import okhttp3.ResponseBody;

public class DownloadTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, Void> {

    public File outputFile;
    public DownloadListener listener;

    public void publishDownloadProgress(Pair<Integer, Long> progress) {
        publishProgress(progress);
    }

    @Override
    public Void doInBackground(ResponseBody... responseBody) {
        FileUtils.writeStream(responseBody[0].byteStream(), responseBody[0].contentLength(), outputFile, this);
        return null;
    }

    @Override
    public void onProgressUpdate(Pair<Integer, Long>... values) {

        if (values[0].second > 0L) {
            // Example: 512 of 2048 bytes gives 0.25 × 100 = 25, and the int cast truncates, so 100
            // comes only once every byte has arrived. The error pair (-1, -1) and an unknown
            // length of -1 both skip this branch.
            int progress = (int) ((values[0].first * 1d) / (values[0].second * 1d) * 100);
            listener.onProgress(progress);
            if (progress == 100) {
                listener.onComplete();
            }
        }
        if (values[0].first == -1) {
            listener.onError();
        }
    }

    public DownloadTask(File outputFile, DownloadListener listener) {
        this.outputFile = outputFile;
        this.listener = listener;
    }


    public interface DownloadListener {

        void onProgress(int percent);

        void onComplete();

        void onError();

    }
}
