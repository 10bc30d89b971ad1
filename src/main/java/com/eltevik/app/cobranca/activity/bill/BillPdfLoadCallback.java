/*
 * Receives the outcome of a PDF download for the bill list loader. On completion it shows the
 * downloaded file in the activity's PDF view, scaled by FitPolicy.BOTH, wires the loader's view
 * for clicks and hides the progress indicator. Progress and error events only hide the progress
 * indicator.
 */
package com.eltevik.app.cobranca.activity.bill;

import com.github.barteksc.pdfviewer.PDFView;

import app.forms.ActivityClickListener;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import app.util.DownloadTask;

public class BillPdfLoadCallback implements DownloadTask.DownloadListener {
    public final BillListActivity.PdfLoader task;

    @Override
    public void onComplete() {
        BillListActivity activity = this.task.activity;
        PDFView.Configurator configurator = activity.pdfView.fromFile(activity.pdfFile);
        configurator.pageFitPolicy(FitPolicy.BOTH);
        configurator.load();

        this.task.view.setOnClickListener(new ActivityClickListener(this));
        this.task.activity.hideProgress();
    }

    @Override
    public void onProgress(int progress) {
        this.task.activity.hideProgress();
    }

    @Override
    public void onError() {
        this.task.activity.hideProgress();
    }

    /**
     * The loader gives access to both the activity and the view being set up.
     */
    public BillPdfLoadCallback(BillListActivity.PdfLoader task) {
        this.task = task;
    }
}
