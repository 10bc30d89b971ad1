/*
 * Handles a CreateBillResponse call for one installment row. Progress is hidden on every outcome.
 * A server error shows its message with a "Voltar" button, and a transport failure shows the
 * exception message with "Ok". On success, the row's reemit and cancel buttons are hidden and the
 * activity reloads installments. The adapter's activity is cast to both BaseActivity and
 * BillDetailActivity, so it must be both.
 */
package app.bill2;

import android.view.View;

import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.activity.bill.BillDetailActivity;

import app.account.model.ErrorBody;

import api.ApiCallback;

import retrofit2.Call;

import response.CreateBillResponse;

public class BillDetailCallbackAlt extends ApiCallback<CreateBillResponse> {
    public final InstallmentAdapter host;
    public final InstallmentAdapter.InstallmentViewHolder holder;

    public BillDetailCallbackAlt(InstallmentAdapter host, InstallmentAdapter.InstallmentViewHolder holder) {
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
        // The buttons are hidden on the holder passed in at construction, which is the row that
        // started the request.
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
