/*
 * Opens the screen for a tapped transaction row. TransactionListAdapter creates one listener per
 * bound row, fixing the transaction and an operation code chosen from its type and status. onClick
 * starts an activity through the adapter's context. Codes 0 to 3 wrap the transaction id in a
 * nested Bundle. Codes 4 to 8 put values straight on the Intent, and any code other than 0 to 7
 * reaches the default branch.
 */
package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevik.app.cobranca.activity.bill.BillDetailActivity;
import com.eltevik.app.cobranca.activity.credit_card.CreditCardDetailActivity;
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity;
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditDetailActivity;
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkExpiredActivity;
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkSuccessActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanDetailActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginApprovedActivity;
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginRefusedActivity;
import com.eltevik.app.cobranca.activity.simulation.SimulationActivity;

import model.Transaction;

public final class TransactionClickListener implements View.OnClickListener {

   // Selects which screen is opened for the clicked transaction
   public final int operation;

   /**
    * Only its context is read, both to build each Intent and to call startActivity.
    */
   public final TransactionListAdapter adapter;

   /**
    * Captured when the row was bound; its id, status or credit id is read only when the row is
    * tapped.
    */
   public final Transaction transaction;

   @Override
   public final void onClick(View view) {
      // Codes come from TransactionListAdapter: 0 TRANSACAO_BOLETO, 1 TRANSACAO_CARTAO, 2
      // TRANSACAO_CREDITO_CONSIGNADO, 3 TRANSACAO_CREDITO_PARCELADO, 4 SIMULACAO, 5 RASCUNHO, 6
      // LINK_PAGAMENTO, 7 CONSULTA_MARGEM with "Margem liberada", 8 CONSULTA_MARGEM with "Pendente
      // de ação".
      switch (this.operation) {
         case 0:
            // Cases 0 to 3 share one shape and differ only in the target activity: the id goes
            // into a Bundle under "transaction_id", and that Bundle goes into the Intent under
            // "bundle".
            Bundle bundle = new Bundle();
            bundle.putString("transaction_id", this.transaction.getId());
            Intent i = new Intent(this.adapter.context, BillDetailActivity.class);
            i.putExtra("bundle", bundle);
            this.adapter.context.startActivity(i);
            break;
         case 1:
            Bundle bundlex = new Bundle();
            bundlex.putString("transaction_id", this.transaction.getId());
            Intent ix = new Intent(this.adapter.context, CreditCardDetailActivity.class);
            ix.putExtra("bundle", bundlex);
            this.adapter.context.startActivity(ix);
            break;
         case 2:
            Bundle bundley = new Bundle();
            bundley.putString("transaction_id", this.transaction.getId());
            Intent iy = new Intent(this.adapter.context, PayrollLoanDetailActivity.class);
            iy.putExtra("bundle", bundley);
            this.adapter.context.startActivity(iy);
            break;
         case 3:
            Bundle bundlez = new Bundle();
            bundlez.putString("transaction_id", this.transaction.getId());
            Intent iz = new Intent(this.adapter.context, InstallmentCreditDetailActivity.class);
            iz.putExtra("bundle", bundlez);
            this.adapter.context.startActivity(iz);
            break;
         case 4:
            // Unlike cases 0 to 3, the id and status go on the Intent as flat extras.
            Intent iSimulation = new Intent(this.adapter.context, SimulationActivity.class);
            iSimulation.putExtra("id", this.transaction.getId());
            iSimulation.putExtra("status", this.transaction.getStatus());
            this.adapter.context.startActivity(iSimulation);
            break;
         case 5:
            Intent iInstallment = new Intent(this.adapter.context, InstallmentCreditActivity.class);
            // This case passes the credit id (a draft's id), not the transaction id, as the int
            // that InstallmentCreditActivity reads.
            iInstallment.putExtra("id", Integer.parseInt(this.transaction.getCreditId()));
            this.adapter.context.startActivity(iInstallment);
            break;
         case 6:
            Intent iPaymentLink;
            // Only an exact, case-sensitive "Expirado" selects the expired screen; every other
            // status opens the success screen.
            if (this.transaction.getStatus().equals("Expirado")) {
               iPaymentLink = new Intent(this.adapter.context, PaymentLinkExpiredActivity.class);
            } else {
               iPaymentLink = new Intent(this.adapter.context, PaymentLinkSuccessActivity.class);
            }

            iPaymentLink.putExtra("id", this.transaction.getId());
            this.adapter.context.startActivity(iPaymentLink);
            break;
         case 7:
            Intent iPayrollLoanMarginApproved = new Intent(this.adapter.context, PayrollLoanMarginApprovedActivity.class);
            iPayrollLoanMarginApproved.putExtra("id", this.transaction.getId());
            this.adapter.context.startActivity(iPayrollLoanMarginApproved);
            break;
         // Reached by code 8, which the list adapter assigns to margin queries with status
         // "Pendente de ação", and by any other code.
         default:
            Intent iPayrollLoanMarginRefused = new Intent(this.adapter.context, PayrollLoanMarginRefusedActivity.class);
            iPayrollLoanMarginRefused.putExtra("id", this.transaction.getId());
            this.adapter.context.startActivity(iPayrollLoanMarginRefused);
      }

   }

   /**
    * All fields are final, so each bind creates a new listener rather than updating an old one.
    */
   public TransactionClickListener(TransactionListAdapter adapter, Transaction transaction, int operation) {
      this.operation = operation;
      this.adapter = adapter;
      this.transaction = transaction;
   }
}
