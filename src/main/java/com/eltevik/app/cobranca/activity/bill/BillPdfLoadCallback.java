package com.eltevik.app.cobranca.activity.bill;

import com.github.barteksc.pdfviewer.PDFView;

import app.forms.ActivityClickListener;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import app.util.DownloadTask;

/**
 * Download listener for a bill PDF. On completion, the downloaded file is loaded into the owner
 * activity's PDFView. Every outcome hides the progress indicator, including each progress update.
 */
public class BillPdfLoadCallback implements DownloadTask.DownloadListener {
    public final BillListActivity.PdfLoader owner;

    @Override
    public void onComplete() {
        BillListActivity activity = this.owner.activity;
        PDFView.Configurator configurator = activity.pdfView.fromFile(activity.pdfFile);
        // The fit policy must be set before load(), which uses the configurator's settings.
        configurator.pageFitPolicy(FitPolicy.BOTH);
        configurator.load();

        this.owner.view.setOnClickListener(new ActivityClickListener(this));
        this.owner.activity.hideProgress();
    }

    @Override
    public void onProgress(int progress) {
        this.owner.activity.hideProgress();
    }

    @Override
    public void onError() {
        this.owner.activity.hideProgress();
    }

    public BillPdfLoadCallback(BillListActivity.PdfLoader owner) {
        this.owner = owner;
    }
}
