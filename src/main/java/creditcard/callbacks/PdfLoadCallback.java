/*
 * Download listener for the receipt. Once the file is written, it shows pdfFile in the fragment's
 * PDFView, scaled to fit both width and height, and attaches a share click handler. Every outcome
 * hides the progress indicator. The fragment is reached through the parent ReceiptLoadCallback.
 */
package creditcard.callbacks;

import com.github.barteksc.pdfviewer.PDFView;

import app.account.listener.ActionClickListener;

import app.util.DownloadTask;

import com.github.barteksc.pdfviewer.util.FitPolicy;

public class PdfLoadCallback implements DownloadTask.DownloadListener {

    public final ReceiptLoadCallback parent;

    public PdfLoadCallback(ReceiptLoadCallback parent) {
        this.parent = parent;
    }

    /** The fragment whose receipt the share button sends. */
    public CreditCardReceiptFragment getFragment() {
        return parent.fragment;
    }

    @Override
    public void onProgress(int progress) {
        // Runs on every progress report, so the indicator is already hidden at the first one.
        this.parent.fragment.dismissProgress();
    }

    @Override
    public void onComplete() {
        CreditCardReceiptFragment fragment = parent.fragment;
        PDFView.Configurator configurator = fragment.pdfView.fromFile(fragment.pdfFile);
        configurator.pageFitPolicy(FitPolicy.BOTH);
        configurator.load();

        // The click listener is given this callback rather than the fragment.
        parent.fragment.shareButton.setOnClickListener(new ActionClickListener(this));

        parent.fragment.dismissProgress();
    }

    @Override
    public void onError() {
        parent.fragment.dismissProgress();
    }

}
