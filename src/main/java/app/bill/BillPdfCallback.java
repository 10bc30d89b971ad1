package app.bill;

import app.account.listener.ActionClickListener;
import app.pdf.PageFit;
import app.util.DownloadTask;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Shows the downloaded bill PDF and enables the share button once the download has finished.
 */
public class BillPdfCallback implements DownloadTask.DownloadListener {

    public final BillDetailFragment.BillDetailHost host;

    public BillPdfCallback(BillDetailFragment.BillDetailHost host) {
        this.host = host;
    }

    @Override
    public void onComplete() {
        BillDetailFragment fragment = host.fragment;
        PDFView.b_2 configurator = fragment.pdfView.m(fragment.pdfFile);
        configurator.d = PageFit.BOTH;
        configurator.a();

        host.shareButton.setOnClickListener(new ActionClickListener(this));
        host.fragment.dismissProgress();
    }

    /**
     * On failure only the progress is dismissed, so no PDF is shown and sharing stays inactive.
     */
    @Override
    public void onError() {
        host.fragment.dismissProgress();
    }

    @Override
    public void onProgress(int progress) {
        host.fragment.dismissProgress();
    }
}
