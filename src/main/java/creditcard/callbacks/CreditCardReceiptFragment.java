/*
 * Receipt screen: it inflates its layout, reads transaction_id from the arguments and requests
 * that receipt's PDF over HTTP. The request runs asynchronously. ReceiptLoadCallback writes the
 * response body to pdfFile, and PdfLoadCallback shows it in pdfView and wires up shareButton, so
 * these public fields are the state shared with the callbacks. With no arguments no request is
 * made.
 */
package creditcard.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.rest.BaseAPI;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import app.cobranca.base.LocationFragment;

import androidx.fragment.app.FragmentActivity;

import http.HttpClient;

import okhttp3.ResponseBody;

import network.AuthInterceptor;

import app.concurrent.TimeoutConfig;

import app.callback2.RetrofitFactory;

import app.callback2.BaseUrlProvider;

public class CreditCardReceiptFragment extends LocationFragment {


    /**
     * transactionId and the views are set in onCreateView; pdfFile is set later, by
     * ReceiptLoadCallback.
     */
    public String transactionId;
    public File pdfFile;
    public PDFView pdfView;
    public TextView shareButton;

    public CreditCardReceiptFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_credit_card_receipt, container, false);
        this.pdfView = root.findViewById(R.id.pdf_view);
        this.shareButton = root.findViewById(R.id.share_button);


        Bundle bundle = getArguments();
        if (bundle  != null) {
            this.transactionId = bundle.getString("transaction_id");
            FragmentActivity host = getActivity();

            // Every request on this client goes through an AuthInterceptor built from the host
            // activity. The read timeout is 60 seconds and the connect timeout 10, each converted
            // by TimeoutConfig.toMillis.
            HttpClient.HttpClientBuilder builder = new HttpClient.HttpClientBuilder();
            builder.interceptors.add(new AuthInterceptor(host));
            builder.readTimeout = TimeoutConfig.toMillis("timeout", 60, TimeUnit.SECONDS);
            builder.connectTimeout = TimeoutConfig.toMillis("timeout", 10, TimeUnit.SECONDS);
            HttpClient httpClient = new HttpClient(builder);


            BaseAPI service = (BaseAPI) RetrofitFactory.create(
                    BaseUrlProvider.parse("https://application-api.service.example/v4/"), httpClient, BaseAPI.class);
            // getString gives null when transaction_id is absent, and that value is passed to the
            // request unchanged.
            Call<ResponseBody> request = service.getCreditCardReceiptPdf(transactionId);
            // enqueue returns at once. The callback keeps this fragment and later reaches its
            // views and progress methods when the response or failure arrives.
            request.enqueue(new ReceiptLoadCallback(this));

        }


        return root;
    }


}
