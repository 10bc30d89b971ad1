package app.bill;

import app.account.listener.ActionClickListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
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

    /** The fragment whose PDF the share button sends. */
    public BillDetailFragment getFragment() {
        return host.fragment;
    }

    @Override
    public void onComplete() {
        BillDetailFragment fragment = host.fragment;
        PDFView.Configurator configurator = fragment.pdfView.fromFile(fragment.pdfFile);
        configurator.pageFitPolicy(FitPolicy.BOTH);
        configurator.load();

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
