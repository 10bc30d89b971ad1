/*
 * Handles the server reply to a credit-card request made from CreditCardPayerDataActivity. On
 * success it opens the transaction attachments screen for the returned card; on an error response
 * or a failed call it hides the progress indicator and shows an alert.
 */
package payer.card;

import android.content.Intent;

import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity;
import com.eltevik.app.cobranca.activity.credit_card.CreditCardPayerDataActivity;

import api.ApiCallback;

import app.account.model.ErrorBody;

import app.payment.model.CreditCardInfo;
import app.payment.model.CreditCardEnvelope;

import retrofit2.Call;

public class AttachmentsCallback extends ApiCallback<CreditCardEnvelope> {

    public final CreditCardPayerDataActivity activity;

    public AttachmentsCallback(CreditCardPayerDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CreditCardEnvelope obj) {
        CreditCardEnvelope creditCardEnvelope = (CreditCardEnvelope)obj;

        activity.hideProgress();

        // The card id goes as transaction_id, along with its buyer id and a fixed attachment_type
        // of CREDIT_CARD. A null payload or card throws here, before the new screen starts.
        CreditCardInfo creditCard = creditCardEnvelope.getPayload().getCreditCard();
        Intent attachmentsIntent = new Intent(activity.getApplicationContext(), TransactionAttachmentsActivity.class);
        attachmentsIntent.putExtra("attachment_type", "CREDIT_CARD");
        attachmentsIntent.putExtra("transaction_id", creditCard.getId());
        attachmentsIntent.putExtra("buyer_id", creditCard.getBuyerId());
        activity.startActivity(attachmentsIntent);

        activity.hideProgress();
    }

    @Override
    public void onError(ErrorBody errorBody) {
        this.activity.hideProgress();
        // onError shows the server's message with a Voltar button; onFailure below shows the
        // exception message with Ok instead.
        this.activity.showAlertWithButton("Oops", errorBody.getMessage(), "Voltar");
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.activity.hideProgress();
        this.activity.showAlertWithButton("Oops", throwable.getMessage(), "Ok");
    }
}
