/*
 * Shows one credit card charge in detail. onCreate reads the transaction id from the "bundle"
 * extra and calls refresh. On success, refresh fills the summary texts and title, builds the four
 * tab fragments, labels the tabs and moves the map to the charge's coordinates. The progress
 * indicator is shown at the start of refresh and dismissed on success, failure and error. Missing
 * storage permissions after a permission request trigger an alert.
 */
package com.eltevik.app.cobranca.activity.credit_card;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.eltevik.app.cobranca.activity.DetailActivity;

import app.account.model.ErrorBody;
import app.account.model.Installment;
import app.cobranca.base.HistoryDetailFragment;
import app.cobranca.viewmodel.AttachmentFragment;
import app.listeners.TabsAdapter;
import app.util.AppUtils;

import creditcard.callbacks.CreditCardInstallmentFragment2;
import creditcard.callbacks.CreditCardReceiptFragment;

import api.ApiCallback;
import api.ApiClient;

import java.util.List;

import androidx.core.content.ContextCompat;

import retrofit2.Call;

import response.CreateBillResponse;

public class CreditCardDetailActivity extends DetailActivity {


    /**
     * Set from the intent in onCreate, reused by every refresh and passed to the receipt and
     * attachment fragments.
     */
    public String transactionId;

    public ApiClient apiClient;

    public static final int DEFAULT_CODE = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new ApiClient(this);
        // Precondition: the intent carries a "bundle" extra with transaction_id. refresh runs from
        // here once on creation.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            transactionId = bundle.getString("transaction_id");
            refresh();
        }
    }

    @Override

    public void refresh() {
        AppUtils.showProgress(this);
        apiClient.getService().getCreditCard(transactionId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The response object is cast to CreateBillResponse; its data carries every value
                // shown below.
                CreateBillResponse payload = (CreateBillResponse) o;
                CreditCardDetailActivity.this.nameText.setText(payload.getData().getName());
                CreditCardDetailActivity.this.installmentsText.setText(payload.getData().getInstallments());
                CreditCardDetailActivity.this.requestedValueText.setText(payload.getData().getRequestedValue());
                // The type picks the title, and any other value leaves the title as it was. The
                // type must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (payload.getData().getType()) {
                    case "MENSALISTA":
                        CreditCardDetailActivity.this.actionBarTitle.setText("Cart\u00e3o de Cr\u00e9dito Mensalista");
                        break;
                    case "PARCELADO":
                        CreditCardDetailActivity.this.actionBarTitle.setText("Cart\u00e3o de Cr\u00e9dito Parcelado");
                        break;
                    case "CREDITO_A_VISTA":
                        CreditCardDetailActivity.this.actionBarTitle.setText("Cart\u00e3o de Cr\u00e9dito A Vista");
                        break;
                }

                FragmentManager fragmentManager = CreditCardDetailActivity.this.getSupportFragmentManager();
                CreditCardReceiptFragment receiptFragment = new CreditCardReceiptFragment();
                // The receipt fragment receives only the transaction id in its arguments.
                Bundle receiptArguments = new Bundle();
                receiptArguments.putString("transaction_id", CreditCardDetailActivity.this.transactionId);
                receiptFragment.setArguments(receiptArguments);
                // The attachment fragment is tagged with the CREDIT_CARD kind and gets this
                // charge's id, title, subtitle and attachments.
                AttachmentFragment attachmentFragment = AttachmentFragment.newInstance("CREDIT_CARD", CreditCardDetailActivity.this.transactionId, payload.getData().getTitle(), payload.getData().getSubtitle(), payload.getData().getAttachments(), true);
                HistoryDetailFragment historyFragment = HistoryDetailFragment.newInstance(payload.getData().getHistory());
                List<Installment> installments = payload.getData().getInstallmentList();
                CreditCardInstallmentFragment2 installmentFragment = new CreditCardInstallmentFragment2();
                Bundle installmentArguments = new Bundle();
                // The installment list travels as a Gson JSON string under installment_list, so
                // the fragment has to parse it back.
                installmentArguments.putString("installment_list", new Gson().toJson(installments));
                installmentFragment.setArguments(installmentArguments);
                // Adapter order fixes the tab positions: 0 receipt, 1 attachments, 2 history, 3
                // installments. The labels below rely on this order.
                CreditCardDetailActivity.this.mapHelper = new TabsAdapter(fragmentManager, receiptFragment, attachmentFragment, historyFragment, installmentFragment);
                CreditCardDetailActivity.this.viewPager.setAdapter(CreditCardDetailActivity.this.mapHelper);
                // Requires the tab layout to already hold one tab per adapter page after
                // setAdapter, since the results of getTabAt are used without checks.
                CreditCardDetailActivity.this.tabLayout.getTabAt(0).setCustomView(com.eltevik.app.cobranca.R.layout.custom_detail_tab_layout);
                ((TextView) CreditCardDetailActivity.this.tabLayout.getTabAt(0).getCustomView().findViewById(com.eltevik.app.cobranca.R.id.title)).setText("Comprovante");
                ((ImageView) CreditCardDetailActivity.this.tabLayout.getTabAt(0).getCustomView().findViewById(com.eltevik.app.cobranca.R.id.icon)).setImageDrawable(CreditCardDetailActivity.this.getDrawable(com.eltevik.app.cobranca.R.drawable.ic_info));
                CreditCardDetailActivity.this.tabLayout.getTabAt(1).setCustomView(com.eltevik.app.cobranca.R.layout.custom_detail_tab_layout);
                ((TextView) CreditCardDetailActivity.this.tabLayout.getTabAt(1).getCustomView().findViewById(com.eltevik.app.cobranca.R.id.title)).setText("Anexos");
                ((ImageView) CreditCardDetailActivity.this.tabLayout.getTabAt(1).getCustomView().findViewById(com.eltevik.app.cobranca.R.id.icon)).setImageDrawable(CreditCardDetailActivity.this.getDrawable(com.eltevik.app.cobranca.R.drawable.ic_attachment));
                CreditCardDetailActivity.this.tabLayout.getTabAt(2).setCustomView(com.eltevik.app.cobranca.R.layout.custom_detail_tab_layout);
                ((TextView) CreditCardDetailActivity.this.tabLayout.getTabAt(2).getCustomView().findViewById(com.eltevik.app.cobranca.R.id.title)).setText("Hist\u00f3rico");
                ((ImageView) CreditCardDetailActivity.this.tabLayout.getTabAt(2).getCustomView().findViewById(com.eltevik.app.cobranca.R.id.icon)).setImageDrawable(CreditCardDetailActivity.this.getDrawable(com.eltevik.app.cobranca.R.drawable.ic_history));
                CreditCardDetailActivity.this.tabLayout.getTabAt(3).setCustomView(com.eltevik.app.cobranca.R.layout.custom_detail_tab_layout);
                ((TextView) CreditCardDetailActivity.this.tabLayout.getTabAt(3).getCustomView().findViewById(com.eltevik.app.cobranca.R.id.title)).setText("Parcelas");
                ((ImageView) CreditCardDetailActivity.this.tabLayout.getTabAt(3).getCustomView().findViewById(com.eltevik.app.cobranca.R.id.icon)).setImageDrawable(CreditCardDetailActivity.this.getDrawable(com.eltevik.app.cobranca.R.drawable.ic_money));
                // One-time payments have no installments, so the fourth tab is removed
                if (payload.getData().getType().equals("CREDITO_A_VISTA")) {
                    // TabLayout drops tab 3 and, when it was the selected one, selects the history
                    // tab before it.
                    CreditCardDetailActivity.this.tabLayout.removeTabAt(3);
                }

                // position is assigned before loadMap is called, so the map gets this charge's
                // coordinates.
                double latitude = payload.getData().getLatitude();
                double longitude = payload.getData().getLongitude();
                CreditCardDetailActivity.this.position = new LatLng(latitude, longitude);
                CreditCardDetailActivity.this.loadMap();
                // Progress is dismissed last, after the map call.
                AppUtils.dismissProgress(CreditCardDetailActivity.this);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                AppUtils.dismissProgress(CreditCardDetailActivity.this);
                showAlertWithButton("Oops", t.getMessage(), "Ok");
            }

            @Override
            public void onError(ErrorBody error) {
                AppUtils.dismissProgress(CreditCardDetailActivity.this);
                showAlertWithButton("Oops", error.getMessage(), "Voltar");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            showAlertWithButton("Oops", "Voc\u00ea precisa dar permiss\u00e3o para funcionar", "Voltar");
        }

    }
}
