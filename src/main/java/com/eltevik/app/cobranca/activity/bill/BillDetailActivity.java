/*
 * Shows one bill fetched by its transaction id. refresh calls getBill and fills the name,
 * installment count and requested value texts. It then builds four tab fragments into a new
 * TabsAdapter kept in mapHelper, labels the tabs, and sets the map position from the bill's
 * coordinates before calling loadMap. loadInstallments repeats the getBill call but only puts the
 * new installment list into the existing fourth fragment. In both methods, each of the three
 * callbacks ends the progress indicator, and both failure callbacks show an alert.
 */
package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.account.model.ErrorBody;
import app.account.model.Installment;
import app.bill.BillDetailFragment;
import app.bill.InstallmentDetailFragment;
import app.cobranca.base.HistoryDetailFragment;
import app.cobranca.viewmodel.AttachmentFragment;
import app.listeners.TabsAdapter;
import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.DetailActivity;

import api.ApiCallback;
import api.ApiClient;

import java.util.List;

import retrofit2.Call;

import response.CreateBillResponse;

public class BillDetailActivity extends DetailActivity {

	public String transactionId;

	public ApiClient apiClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// apiClient has to exist before refresh runs below, because refresh sends its request
		// through it.
		apiClient = new ApiClient(this);

		if (getIntent() != null) {
			// The same id is reused by refresh and loadInstallments.
			transactionId = getIntent().getBundleExtra("bundle").getString("transaction_id");
			refresh();
		}
	}

	/**
	 * Refreshes only the installments tab with a new getBill call. It reads mapHelper, so
	 * refresh must have succeeded first.
	 */
	public void loadInstallments() {
		// This is paired with hideProgress in each callback below. refresh uses the AppUtils show
		// and dismiss pair instead.
		showProgress(this);
		apiClient.getApi().getBill(transactionId).enqueue(new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				CreateBillResponse createBillResponse = (CreateBillResponse) response;
				hideProgress();

				// The fourth tab holds the installments list
				List<Installment> installmentList = createBillResponse.getBill().getInstallments();
				// The cast depends on the fragment order passed to TabsAdapter in refreshails,
				// with installments at position 3.
				InstallmentDetailFragment installmentDetailFragment = ((InstallmentDetailFragment) mapHelper.items.get(3));
				// Both the fragment's own list and its adapter's list are replaced before
				// notifyDataSetChanged redraws the rows, so the two always hold the same list.
				installmentDetailFragment.installments = installmentList;
				installmentDetailFragment.adapter.installments = installmentList;
				installmentDetailFragment.adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(ErrorBody errorBody) {
				hideProgress();
				// A server error offers a "Voltar" button, while a transport failure in onFailure
				// offers "Ok". Both show the message in an alert titled "Oops".
				showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				hideProgress();
				showAlertWithButton("Oops", t.getMessage(), "Ok");
			}
		});

	}

	/**
	 * Overrides the DetailActivity refresh. Each success builds fresh fragments and a new adapter
	 * and replaces mapHelper, so a later loadInstallments works on the newest adapter.
	 */
	@Override
	public void refresh() {
		AppUtils.showProgress(this);
		apiClient.getApi().getBill(transactionId).enqueue(new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				CreateBillResponse createBillResponse = (CreateBillResponse) response;

				nameText.setText(createBillResponse.getBill().getName());
				installmentsText.setText(createBillResponse.getBill().getInstallmentCount());
				requestedValueText.setText(createBillResponse.getBill().getRequestedValue());

				FragmentManager fragmentManager = getSupportFragmentManager();
				AttachmentFragment attachmentFragment = AttachmentFragment.newInstance("PAYMENT_SLIP", transactionId, createBillResponse.getBill().getBarcode(), createBillResponse.getBill().getDigitableLine(), createBillResponse.getBill().getAttachments(),true);
				BillDetailFragment billDetailFragment = new BillDetailFragment();
				Bundle billArguments = new Bundle();
				billArguments.putString("transaction_id", transactionId);
				billDetailFragment.setArguments(billArguments);
				HistoryDetailFragment historyDetailFragment = HistoryDetailFragment.newInstance(createBillResponse.getBill().getHistory());
				List<Installment> installmentList = createBillResponse.getBill().getInstallments();
				InstallmentDetailFragment installmentDetailFragment = new InstallmentDetailFragment();
				Bundle installmentArguments = new Bundle();
				// The installments reach the fragment as a Gson JSON string under
				// "installment_list", so the fragment gets a serialized copy, not this list
				// object.
				installmentArguments.putString("installment_list", new Gson().toJson(installmentList));
				installmentDetailFragment.setArguments(installmentArguments);
				// The order of the constructor arguments sets the tab order: 0 attachments, 1 bill
				// detail, 2 history, 3 installments. The titles below and the index 3 in
				// loadInstallments depend on this order.
				mapHelper = new TabsAdapter(fragmentManager, attachmentFragment, billDetailFragment, historyDetailFragment, installmentDetailFragment);
				viewPager.setAdapter(mapHelper);
				// Each of the four tabs gets the same custom layout. Its title and icon are then
				// set through the R.id.title and R.id.icon views inside that layout.
				tabLayout.getTabAt(0).setCustomView(R.layout.custom_detail_tab_layout);
				((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.title)).setText("Anexos");
				((ImageView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.icon)).setImageDrawable(getDrawable(R.drawable.ic_attachment));
				tabLayout.getTabAt(1).setCustomView(R.layout.custom_detail_tab_layout);
				((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.title)).setText("Boletos");
				((ImageView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.icon)).setImageDrawable(getDrawable(R.drawable.ic_info));
				tabLayout.getTabAt(2).setCustomView(R.layout.custom_detail_tab_layout);
				((TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.title)).setText("Histórico");
				((ImageView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.icon)).setImageDrawable(getDrawable(R.drawable.ic_history));
				tabLayout.getTabAt(3).setCustomView(R.layout.custom_detail_tab_layout);
				((TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.title)).setText("Parcelas");
				((ImageView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.icon)).setImageDrawable(getDrawable(R.drawable.ic_money));

				// position must be set before loadMap, which runs on the next line.
				position = new LatLng(createBillResponse.getBill().getLatitude(), createBillResponse.getBill().getLongitude());
				loadMap();
				// The progress is dismissed only after the texts, tabs and map call have all been
				// set up.
				AppUtils.dismissProgress(BillDetailActivity.this);
			}

			@Override
			public void onError(ErrorBody errorBody) {
				AppUtils.dismissProgress(BillDetailActivity.this);
				showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				AppUtils.dismissProgress(BillDetailActivity.this);
				showAlertWithButton("Oops", t.getMessage(), "Ok");
			}
		});

	}

}
