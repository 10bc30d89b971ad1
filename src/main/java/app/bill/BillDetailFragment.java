/*
 * Shows one bill as a PDF. The fragment reads a transaction id from its arguments, asks the API
 * for that bill's PDF, and passes the response body to a DownloadTask that writes it into a new
 * file. A BillDetailHost carries the fragment and its share button to BillPdfCallback, which loads
 * the file into pdfView and wires the share button once writing ends. The progress indicator shown
 * before the request is dismissed either by an error branch here or by the download callback.
 */
package app.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiCallback;
import api.ApiClient;

import app.account.model.ErrorBody;
import app.cobranca.base.LocationFragment;
import app.util.DownloadTask;
import app.util.FileUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.eltevik.app.cobranca.R;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;

import okhttp3.ResponseBody;

public class BillDetailFragment extends LocationFragment {

    public ApiClient api;
    /**
     * Filled in onCreateView and read by BillPdfCallback when the download completes.
     */
    public PDFView pdfView;
    /**
     * Must be assigned before the DownloadTask starts, because BillPdfCallback loads this file
     * into pdfView on completion.
     */
    public File pdfFile;
    /**
     * Taken from the "transaction_id" argument and sent as the only parameter of the PDF request.
     */
    public String transactionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_detail, container, false);
        api = new ApiClient(getContext());

        pdfView = view.findViewById(R.id.pdf_view);
        TextView shareButton = view.findViewById(R.id.share_button);

        Bundle arguments = getArguments();

        // Without arguments no request is made, so the fragment shows an empty viewer and no
        // progress indicator.
        if (arguments != null) {
            transactionId = arguments.getString("transaction_id");
            showProgress(getActivity());

            api.getService().getBillPdf(transactionId)
                    .enqueue(new ApiCallback<ResponseBody>() {

                        @Override
                        public void onSuccess(ResponseBody response) {
                            try {
                                // The current time in the name gives each download a new file
                                // instead of overwriting an earlier bill.
                                pdfFile = FileUtils.createFile("bill" + System.currentTimeMillis() + ".pdf");

                                // The host hands the share button to the callback, so the button
                                // is wired only after the PDF is on disk.
                                new DownloadTask(pdfFile, new BillPdfCallback(new BillDetailHost(BillDetailFragment.this, shareButton)))
                                        .execute(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // No DownloadTask was started, so no download callback will
                                // dismiss the progress indicator; it is dismissed here instead.
                                dismissProgress();
                            }
                        }

                        @Override
                        public void onError(ErrorBody error) {
                            // An API error response shows its message with a "Voltar" button,
                            // while a transport failure below shows the throwable's message with
                            // "Ok".
                            dismissProgress();
                            showAlert("Oops", error.getMessage(), "Voltar", getActivity());
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            dismissProgress();
                            showAlert("Oops", t.getMessage(), "Ok", getActivity());
                        }
                    });
        }

        return view;
    }

    /**
     * Carries the fragment and its share button to the download callback.
     */
    public static class BillDetailHost {

        public final BillDetailFragment fragment;
        /**
         * Package-private, so BillPdfCallback in the same package can attach the share listener.
         */
        final TextView shareButton;

        public BillDetailHost(BillDetailFragment fragment, TextView shareButton) {
            this.fragment = fragment;
            this.shareButton = shareButton;
        }

    }
}
