/*
 * File helpers built around the app's external files directory and its subdirectory from
 * getAppDirectory. They copy Uri content into local files, look up or create files, stream
 * downloads to disk, render views to bitmaps, save those bitmaps and share a file through a
 * FileProvider chooser. writeStream is the copy loop shared by the synchronous downloadFile and by
 * DownloadTask, which it feeds progress pairs. Several helpers only log IOExceptions, while the
 * SneakyThrows methods let checked exceptions escape unchecked.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.eltevik.app.cobranca.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

public class FileUtils {

    /**
     * Copies the Uri's content into the root of the external files directory, not the app
     * subdirectory. The file is named after the provider's display name, or else the last path
     * segment. A file of the same name is overwritten, and copy errors are only logged, so a
     * partial file can still be returned.
     */
    @SneakyThrows
    public static File copyUriToFile(Context context, Uri uri) {
        // An exception from openInputStream, and the IOException thrown below, escape unchecked
        // through SneakyThrows.
        InputStream uriInputStream = context.getContentResolver().openInputStream(uri);
        File f = MyApplication.appContext.getExternalFilesDir(null);
        String displayName = null;
        // Only content Uris are queried for a display name; other schemes go straight to the path
        // fallback.
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            }
        }
        if (displayName == null) {
            displayName = uri.getPath();
            int cut = displayName.lastIndexOf('/');
            if (cut != -1) {
                displayName = displayName.substring(cut + 1);
            }
        }
        // Keeping only the last name segment drops any directory parts the name carries, e.g.
        // "a/b/report.pdf" becomes "report.pdf", so the copy stays in the target directory. "."
        // and ".." are rejected next because they name directories.
        displayName = new File(displayName).getName();
        if (displayName.equals(".") || displayName.equals("..")) {
            throw new IOException("Invalid file name: " + displayName);
        }
        File newFile = new File(f, displayName);
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(uriInputStream);
            // append is false, so an existing file is truncated before writing.
            bos = new BufferedOutputStream(new FileOutputStream(newFile.getAbsolutePath(), false));
            byte[] buf = new byte[1024];
            int read;
            while ((read = bis.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here even after a copy error.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }

    /**
     * Returns "<external files dir>/eltevik", creating it on first use.
     */
    public static File getAppDirectory() {
        File path = MyApplication.appContext.getExternalFilesDir(null);
        File dir = new File(path + "/eltevik");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns the named file in the app directory only if it already exists, otherwise null; it
     * never creates the file.
     */
    public static File findFile(String fileName) {
        File directory = getAppDirectory();
        File file = null;
        try {
            File testFile = new File(directory, fileName);
            if (testFile.exists()) {
                file = testFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @SneakyThrows
    public static File createFile(String fileName) {
        File file;
        File directory = getAppDirectory();
        file = new File(directory, fileName);
        if (file.exists())
            return file;

        if (file.createNewFile())
            return file;
        else
            return null;
    }

    /**
     * Downloads synchronously with no progress reporting, so it must not run on the main thread.
     * IO errors are logged and thrown on to the caller.
     */
    public static void downloadFile(String url, File outputFile) throws IOException {
        try {
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.connect();
            // No task is passed, so nothing is reported. Read and write errors are caught inside
            // writeStream, so the catch below sees only failures from opening the connection or
            // its stream.
            writeStream(c.getInputStream(), c.getContentLength(), outputFile, null);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Copies the stream to outputFile in 1 MiB chunks, replacing any existing content, and after
     * each chunk publishes (total bytes so far, contentLength) when a task is given. On
     * IOException it logs and publishes (-1, -1) so the task's listener gets onError; without a
     * task the failure is only logged. The input stream is left for the caller to close.
     */
    public static void writeStream(InputStream responseStream, long contentLength, File outputFile, DownloadTask task) {
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            byte[] buffer = new byte[1024 * 1024];
            int len = 0;
            int bytesRead = 0;
            // The loop ends on a read of 0 as well as at end of stream (-1).
            while ((len = responseStream.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                bytesRead += len;
                if (task != null) {
                    task.publishDownloadProgress(new Pair<>(bytesRead, contentLength));
                }
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (task != null) {
                task.publishDownloadProgress(new Pair<Integer, Long>(-1, -1l));
            }
        }
    }

    /**
     * Returns null for a missing file; BitmapFactory can also return null for an existing file it
     * cannot decode.
     */
    public static Bitmap decodeBitmap(File photoImageFile) {
        if (photoImageFile.exists()) {
            return BitmapFactory.decodeFile(photoImageFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at the
     * origin and draws it into a bitmap of that size. It therefore works on a view that is not yet
     * laid out, but a view that measures 0 wide or tall makes createBitmap throw.
     */
    public static Bitmap viewToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);

        return b;
    }

    /**
     * Uses the view's current size, so it needs a view that has already been laid out; a zero size
     * makes createBitmap throw. A white fill stands in when there is no background.
     */
    public static Bitmap viewToBitmapWithBackground(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.draw(c);   // Draw the background first
        } else {
            c.drawColor(Color.WHITE);
        }
        view.draw(c);
        return b;
    }


    /**
     * Writes a JPEG at quality 90 into the app directory, overwriting a file of the same name; IO
     * errors go to the caller.
     */
    public static File saveJpeg(Bitmap bitmap, String name) throws IOException {
        OutputStream fOut = null;
        File directory = getAppDirectory();
        File file = new File(directory, name);
        fOut = new FileOutputStream(file);

        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
        fOut.close();
        return file;
    }

    /**
     * PNG is lossless, so compress ignores the quality value. Unlike saveJpeg, any error is logged
     * and null is returned.
     */
    public static File savePng(Bitmap bitmap, String name) {
        OutputStream fOut = null;
        File directory = getAppDirectory();
        File file = new File(directory, name);

        try {
            fOut = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shares the file as an image through a chooser, using a content Uri from the FileProvider
     * authority. The file must lie under a path that provider exposes, or getUriForFile throws
     * IllegalArgumentException. If no app can take the chooser, a short toast is shown instead.
     */
    public static void shareFile(File file, Context context) {
        final String BASIC_MIME_TYPE = "image/*";
        Uri path = FileProvider.getUriForFile(context, "com.eltevik.app.cobranca.provider", file);
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.setType(BASIC_MIME_TYPE);

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, path);
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Compartilhar"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();

        }

    }


}
