/*
 * Handles the receipt PDF response. On success it creates card_receipt.pdf through FileUtils and
 * starts a DownloadTask, which writes the body there and reports to a PdfLoadCallback. Server
 * errors and transport failures hide the progress indicator and show an alert with the message.
 */
package creditcard.callbacks;

import java.io.IOException;

import retrofit2.Call;

import api.ApiCallback;

import okhttp3.ResponseBody;

import app.util.DownloadTask;

import app.util.FileUtils;

import app.account.model.ErrorBody;

public class ReceiptLoadCallback extends ApiCallback {

    public final CreditCardReceiptFragment fragment;

    public ReceiptLoadCallback(CreditCardReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object body) {
        // Any exception here, such as a body that is not a ResponseBody or a file that cannot be
        // created, is printed and the progress hidden, with no alert shown.
        try {
            ResponseBody responseBody = (ResponseBody) body;
            // Stored on the fragment before the download starts, so that PdfLoadCallback can open
            // the same file afterwards.
            fragment.pdfFile = FileUtils.createFile("card_receipt.pdf");
            DownloadTask downloadTask = new DownloadTask(fragment.pdfFile, new PdfLoadCallback(this));
            downloadTask.execute(responseBody);

        } catch (Exception e) {
            e.printStackTrace();
            fragment.dismissProgress();
        }
    }

    @Override
    public void onError(ErrorBody errorResponse) {
        fragment.dismissProgress();
        // The alert message comes from the parsed error body.
        fragment.showAlert(
                "Oops",
                errorResponse.getMessage(),
                "Voltar",
                fragment.getActivity()
        );

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        fragment.dismissProgress();
        // The message is taken from the throwable as is, and may be null.
        fragment.showAlert(
                "Oops",
                t.getMessage(),
                "Ok",
                fragment.getActivity()
        );
    }
}
