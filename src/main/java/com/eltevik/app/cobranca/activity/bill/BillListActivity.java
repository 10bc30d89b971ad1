/*
 * Downloads a bill's PDF by transaction id, writes it to a local file and shows it in a PDFView.
 * The request callback is a PdfLoader subclass that holds this activity and the share button. On
 * success it creates "bill.pdf" and gives the response body to a DownloadTask for that file, which
 * reports to BillPdfLoadCallback. The finish button goes to ActivityClickListener.
 */
package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.account.model.ErrorBody;
import app.forms.ActivityClickListener;
import app.util.DownloadTask;
import app.util.FileUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiCallback;
import api.ApiClient;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;

import okhttp3.ResponseBody;

public class BillListActivity extends BaseActivity {

	public PDFView pdfView;
	public Button finishButton;

	public String transactionId;

	public ApiClient apiClient;
	public File pdfFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_list);
		apiClient = new ApiClient(this);
		pdfView = findViewById(R.id.pdf_view);
		finishButton = findViewById(R.id.finish_button);
		TextView shareButton = findViewById(R.id.share_button);

		if (getIntent() != null) {
			// The intent must carry a "bundle" extra holding "transaction_id", the id used for the
			// PDF request.
			transactionId = getIntent().getBundleExtra("bundle").getString("transaction_id");
			showProgress(this);
			apiClient.getApi().getBillPdf(transactionId).enqueue(new PdfLoader(this, shareButton) {
				@Override
				public void onSuccess(Object response) {
					ResponseBody body = (ResponseBody) response;
					try {
						// Writes the downloaded PDF to a local file before showing it
						pdfFile = FileUtils.createFile("bill.pdf");
						// Here this is the PdfLoader, not the activity. Through the loader,
						// BillPdfLoadCallback can reach both the activity and the share button
						// view.
						DownloadTask task = new DownloadTask(pdfFile, new BillPdfLoadCallback(this));
						task.execute(body);
					} catch (Exception ex) {
						ex.printStackTrace();
						hideProgress();
					}
				}

				@Override
				public void onError(ErrorBody errorBody) {
					hideProgress();
					showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
				}

				@Override
				public void onFailure(Call call, Throwable t) {
					hideProgress();
					showAlertWithButton("Oops", t.getMessage(), "Ok");
				}
			});
		}

		finishButton.setOnClickListener(new ActivityClickListener(this));
	}

	/**
	 * The answer of the PDF request, which hands the file to DownloadTask; BillPdfLoadCallback wires
	 * view, the share button, once the file is shown.
	 */
	public abstract static class PdfLoader extends ApiCallback {
		public final BillListActivity activity;
		public final View view;

		public PdfLoader(BillListActivity activity, View view) {
			this.activity = activity;
			this.view = view;
		}
	}

}
