/*
 * Loads one payroll loan transaction by the id passed in the launching intent and fills the detail
 * screen from the server reply. onCreate builds the ApiClient and reads transaction_id, then calls
 * refresh, which shows a progress indicator and enqueues the request. On success the Listener
 * writes the summary texts, builds four tab fragments from the response data, attaches them to the
 * view pager through a TabsAdapter, labels each tab and centers the map on the transaction's
 * coordinates. The error and failure paths only dismiss the progress indicator and show an alert.
 */
package com.eltevik.app.cobranca.activity.payroll_loan;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.DetailActivity;

import java.util.List;

import app.listeners.TabsAdapter;
import app.cobranca.viewmodel.AttachmentFragment;
import app.callback2.CallbackDispatcher2;
import app.cobranca.base.HistoryDetailFragment;
import app.loan.ui.LoanDetailFragment;
import app.loan.ui.LoanInstallmentsFragment;
import app.account.model.BuyerInfo;
import app.account.model.ErrorBody;
import app.account.model.Installment;
import api.ApiCallback;
import api.ApiClient;

import retrofit2.Call;

import response.CreateBillResponse;
import app.util.AppUtils;

public class PayrollLoanDetailActivity extends DetailActivity {

    /**
     * Created in onCreate before refresh runs; refresh dereferences it, so it must be set first.
     */
    public ApiClient apiClient;
    /**
     * Index of the first tab to receive the custom layout; it is also the attachments tab.
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Read from the intent's "bundle" extra; sent with the request and passed to the attachment
     * fragment.
     */
    public String transactionId;
    /**
     * Rebuilt on each successful load; holds the buyer's document, phone, birthday and postal
     * code, or stays empty when the response has no buyer.
     */
    public Bundle detailsBundle;

    /**
     * The loan request's callback; CallbackDispatcher2 reaches the screen through outer.
     */
    public abstract class Listener extends ApiCallback<CreateBillResponse> {
        public final PayrollLoanDetailActivity outer = PayrollLoanDetailActivity.this;
    }

    @Override
    public void refresh() {
        // Each of the three callbacks below ends by dismissing this indicator, so any new path
        // must do the same.
        AppUtils.showProgress(this);
        apiClient.getService().getPayrollLoan(transactionId).enqueue(new Listener() {
            @Override
            public void onSuccess(CreateBillResponse response) {
                nameText.setText(response.getData().getName());
                installmentsText.setText(response.getData().getInstallmentsInfo());
                requestedValueText.setText(response.getData().getRequestedValue());
                BuyerInfo buyerInfo = response.getData().getBuyer();
                // A new bundle per load, so keys from an earlier load are not carried over.
                detailsBundle = new Bundle();
                if (buyerInfo != null) {
                    detailsBundle.putString("document", buyerInfo.getDocument());
                    detailsBundle.putString("phone", buyerInfo.getPhone());
                    detailsBundle.putString("birthday", buyerInfo.getBirthday());
                    detailsBundle.putString("postal_code", buyerInfo.getPostalCode());
                } else {
                    // A missing buyer only raises this alert; the tabs are still built below with
                    // an empty details bundle.
                    showImageAlert("Oops", "Não foi possível carregar os detalhes da transação", new CallbackDispatcher2(PayrollLoanDetailActivity.this));
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                // "CONSIGNED_LOAN" is the attachment category passed along with the transaction
                // id, status, owner id and attachment list.
                AttachmentFragment attachmentFragment = AttachmentFragment.newInstance("CONSIGNED_LOAN", transactionId, response.getData().getStatus(), response.getData().getOwnerId(), response.getData().getAttachments(), true);
                LoanDetailFragment loanDetailFragment = new LoanDetailFragment();
                Bundle detailArguments = new Bundle();
                // LoanDetailFragment receives the details nested under the key "bundle" inside its
                // arguments.
                detailArguments.putBundle("bundle", detailsBundle);
                loanDetailFragment.setArguments(detailArguments);
                HistoryDetailFragment historyDetailFragment = HistoryDetailFragment.newInstance(response.getData().getHistory());
                List<Installment> installments = response.getData().getInstallmentList();
                LoanInstallmentsFragment installmentsFragment = new LoanInstallmentsFragment();
                Bundle installmentArguments = new Bundle();
                // Installments travel as a JSON string under "installment_list", so the fragment
                // must decode them with a matching type.
                installmentArguments.putString("installment_list", new Gson().toJson(installments));
                installmentsFragment.setArguments(installmentArguments);
                // Fragment order fixes tab order: attachments 0, information 1, history 2,
                // installments 3; the tab labels below assume this order.
                mapHelper = new TabsAdapter(fragmentManager,
                attachmentFragment,
                loanDetailFragment,
                historyDetailFragment,
                installmentsFragment);
                viewPager.setAdapter(mapHelper);

                // Each tab gets the shared custom layout first; getCustomView returns that view
                // only after setCustomView, so the title and icon lines must follow it.
                tabLayout.getTabAt(DEFAULT_TAB_INDEX).setCustomView(R.layout.custom_detail_tab_layout);

                ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.title)).setText("Anexos");
                ((ImageView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.icon)).setImageDrawable(getDrawable(R.drawable.ic_attachment));

                tabLayout.getTabAt(1).setCustomView(R.layout.custom_detail_tab_layout);

                ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.title)).setText("Informações");
                ((ImageView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.icon)).setImageDrawable(getDrawable(R.drawable.ic_info));

                tabLayout.getTabAt(2).setCustomView(R.layout.custom_detail_tab_layout);

                ((TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.title)).setText("Histórico");
                ((ImageView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.icon)).setImageDrawable(getDrawable(R.drawable.ic_history));

                tabLayout.getTabAt(3).setCustomView(R.layout.custom_detail_tab_layout);

                ((TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.title)).setText("Parcelas");
                ((ImageView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.icon)).setImageDrawable(getDrawable(R.drawable.ic_money));

                // position is set before loadMap so the map uses the coordinates from this
                // response.
                position = new LatLng(response.getData().getLatitude(), response.getData().getLongitude());
                loadMap();
                AppUtils.dismissProgress(PayrollLoanDetailActivity.this);
            }

            @Override
            public void onError(ErrorBody errorBody) {
                AppUtils.dismissProgress(PayrollLoanDetailActivity.this);
                // Server-reported error: the message comes from ErrorBody and the dialog offers a
                // "Voltar" button.
                showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
            }

            @Override
            public void onFailure(Call<CreateBillResponse> call, Throwable e) {
                AppUtils.dismissProgress(PayrollLoanDetailActivity.this);
                // Transport or parsing failure: the throwable's own message is shown.
                showAlertWithButton("Oops", e.getMessage(), "Ok");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new ApiClient(this);
        if (getIntent() != null) {
            // The intent must carry a "bundle" extra containing transaction_id; refresh only
            // starts when an intent is present.
            transactionId = getIntent().getBundleExtra("bundle").getString("transaction_id");
            refresh();
        }
    }
}
