/*
 * Receives the response to a bill-creation request made from the payer additional-data screen and,
 * on success, opens the attachments screen to attach a payment slip. The loan contract inside the
 * response supplies the ids handed to that screen. Errors and failures show an alert instead. Each
 * callback hides the screen's progress indicator first.
 */
package bill.ui;

import android.content.Intent;

import com.eltevik.app.cobranca.activity.TransactionAttachmentsActivity;
import com.eltevik.app.cobranca.activity.bill.BillPayerAdditionalDataActivity;

import app.account.model.ErrorBody;
import app.loan.model.LoanContract;

import api.ApiCallback;

import response.CreateBillResponse;

import retrofit2.Call;

public class PaymentSlipAttachmentCallback extends ApiCallback<CreateBillResponse> {
    
    public final BillPayerAdditionalDataActivity activity;
    
    public PaymentSlipAttachmentCallback(BillPayerAdditionalDataActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(CreateBillResponse result) {
        final CreateBillResponse createBillResponse = (CreateBillResponse) result;
        this.activity.hideProgress();
        // Expects both data and its loan contract to be present; a null at either level throws
        // NullPointerException out of this callback after the progress indicator is already
        // hidden.
        final LoanContract loanContract = createBillResponse.getData().getLoanContract();
        final Intent intent = new Intent(this.activity.getApplicationContext(), TransactionAttachmentsActivity.class);
        // The contract id travels as transaction_id, alongside the buyer id, under a PAYMENT_SLIP
        // attachment type.
        intent.putExtra("attachment_type", "PAYMENT_SLIP");
        intent.putExtra("transaction_id", loanContract.getContractId());
        intent.putExtra("buyer_id", loanContract.getBuyerId());
        this.activity.startActivity(intent);
    }
    
    @Override
    public void onError(ErrorBody error) {
        this.activity.hideProgress();
        final BillPayerAdditionalDataActivity activity = this.activity;
        final String title = "Oops";
        final String message = error.getMessage();
        final String buttonText = "Voltar";
        activity.showAlertWithButton(title, message, buttonText);
    }
    
    @Override
    public void onFailure(Call call, Throwable error) {
        this.activity.hideProgress();
        final BillPayerAdditionalDataActivity activity = this.activity;
        final String title = "Oops";
        final String message = error.getMessage();
        final String buttonText = "Ok";
        activity.showAlertWithButton(title, message, buttonText);
    }
}
