/*
 * Handles the result of an API call that returns CreateBillResponse for one installment row. Every
 * path first hides the activity's progress indicator. Errors and failures show an alert with the
 * server or exception message. Success hides the row's reemit and cancel buttons and then asks the
 * activity to reload its installments. host.activity must be both a BaseActivity and a
 * BillDetailActivity, or the casts throw ClassCastException.
 */
package app.bill2;

import android.view.View;

import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity;

import app.account.model.ErrorBody;

import api.ApiCallback;

import retrofit2.Call;

import response.CreateBillResponse;

public class BillDetailCallback extends ApiCallback<CreateBillResponse> {
    public final InstallmentAdapter host;
    public final InstallmentAdapter.InstallmentViewHolder holder;

    public BillDetailCallback(InstallmentAdapter host, InstallmentAdapter.InstallmentViewHolder holder) {
        super();
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onError(ErrorBody errorBody) {
        ((BaseActivity) host.activity).hideProgress();
        ((BillDetailActivity) host.activity).showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
    }

    @Override
    public void onSuccess(CreateBillResponse response) {
        // The row's buttons are hidden before the activity reloads the list.
        holder.reemitButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        ((BaseActivity) host.activity).hideProgress();
        ((BillDetailActivity) host.activity).loadInstallments();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ((BaseActivity) host.activity).hideProgress();
        ((BillDetailActivity) host.activity).showAlertWithButton("Oops", t.getMessage(), "Ok");
    }
}
