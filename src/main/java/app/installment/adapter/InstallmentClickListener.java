package app.installment.adapter;

import android.view.View;

import com.eltevik.app.cobranca.R;

import app.account.model.Installment;

/**
 * Row click of a card installment: each click flips holder.expanded and shows or hides the
 * payment details, filled from the installment's payment when they open, as BillActionListener
 * does for a bill row. Installments without a payment (their arrow is hidden) have nothing to show.
 */
public final class InstallmentClickListener implements View.OnClickListener {

    public final InstallmentAdapter adapter;
    public final InstallmentAdapter.InstallmentViewHolder holder;
    public final Installment installment;

    public InstallmentClickListener(InstallmentAdapter adapter, InstallmentAdapter.InstallmentViewHolder holder, Installment installment) {
        this.adapter = adapter;
        this.holder = holder;
        this.installment = installment;
    }

    @Override
    public void onClick(View v) {
        Installment.Payment payment = installment.getPayment();
        if (payment == null) {
            return;
        }
        int visibility = View.VISIBLE;
        if (holder.expanded) {
            holder.expandImage.setImageResource(R.drawable.ic_expand_more_black_24dp);
            holder.expanded = false;
            visibility = View.GONE;
        } else {
            holder.expandImage.setImageResource(R.drawable.ic_expand_less_black_24dp);
            holder.expanded = true;
            holder.payDateValue.setText(adapter.formatDate(payment.getPayDate()));
            holder.transferDateValue.setText(adapter.formatDate(installment.getTransferDate()));
            holder.transferValueValue.setText(payment.getTotal());
        }
        holder.payDateGroup.setVisibility(visibility);
        holder.transferDateGroup.setVisibility(visibility);
        holder.transferValueGroup.setVisibility(visibility);
    }
}
