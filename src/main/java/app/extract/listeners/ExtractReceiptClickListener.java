/*
 * Turns the receipt layout into an image file and hands it to a share flow. Both modes run the
 * same steps. They hide the activity's share and finish buttons, render receiptLayout to a bitmap
 * and save it under a time-stamped name. They then share the file and show the buttons again.
 */
package app.extract.listeners;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltevik.app.cobranca.activity.extract.ExtractReceiptActivity;

import java.io.File;

import app.util.FileUtils;

public final class ExtractReceiptClickListener implements View.OnClickListener {

    public final ExtractReceiptActivity activity;
    public final ConstraintLayout receiptLayout;
    public final int mode;

    public ExtractReceiptClickListener(ExtractReceiptActivity activity, ConstraintLayout receiptLayout, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.receiptLayout = receiptLayout;
    }

    @Override
    public final void onClick(View v) {

        switch (mode){
            case 0:
                // The buttons are hidden first so they are not drawn into the captured bitmap, and
                // they must be made visible again after saving.
                activity.shareButton.setVisibility(View.GONE);
                activity.finishButton.setVisibility(View.GONE);
                // The millisecond timestamp gives each capture its own file name unless two
                // captures land in the same millisecond.
                File file = FileUtils.savePng(FileUtils.viewToBitmapWithBackground(receiptLayout), "Comprovante_" + System.currentTimeMillis() + ".jpeg");
                FileUtils.shareFile(file, activity);
                activity.shareButton.setVisibility(View.VISIBLE);
                activity.finishButton.setVisibility(View.VISIBLE);
                break;
            default:
                activity.shareButton.setVisibility(View.GONE);
                activity.finishButton.setVisibility(View.GONE);
                File file1 = FileUtils.savePng(FileUtils.viewToBitmapWithBackground(receiptLayout), "Comprovante_" + System.currentTimeMillis() + ".jpeg");
                FileUtils.shareFile(file1, activity);
                activity.shareButton.setVisibility(View.VISIBLE);
                activity.finishButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
