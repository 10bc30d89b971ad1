/*
 * Reports the outcome of a proposal request on the adapter's activity: every path first hides the
 * progress indicator, then success shows an image alert wired to CallbackDispatcher2, and an error
 * body or a request failure shows a plain alert carrying its message.
 */
package app.pager;

import com.eltevik.app.cobranca.activity.BaseActivity;

import app.account.model.ErrorBody;
import app.account.model.SuccessResponse;

import app.callback2.CallbackDispatcher2;

import api.ApiCallback;

import retrofit2.Call;

public class ProposeCallback extends ApiCallback<SuccessResponse> {

    /**
     * Its context is cast to BaseActivity in every handler, so it must be one.
     */
    public final ProposalAdapter adapter;

    public ProposeCallback(ProposalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(SuccessResponse body) {
        SuccessResponse response = (SuccessResponse) body;
        ((BaseActivity) adapter.context).hideProgress();
        ((BaseActivity) adapter.context).showImageAlert("Parabéns", "Sua proposta foi aceita com sucesso", new CallbackDispatcher2(this));
    }

    @Override
    public void onError(ErrorBody error) {
        ((BaseActivity) adapter.context).hideProgress();
        ((BaseActivity) adapter.context).showAlertWithButton("Oops", error.getMessage(), "Voltar");
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, Throwable t) {
        ((BaseActivity) adapter.context).hideProgress();
        ((BaseActivity) adapter.context).showAlertWithButton("Oops", t.getMessage(), "Ok");
    }
}
