/*
 * Binds a list of Installment records to RecyclerView rows built from row_bill_installment.
 * onCreateViewHolder inflates a row and wraps it in InstallmentViewHolder, which looks up its
 * views once. onBindViewHolder fills the number, value, reformatted due date and a situation text
 * colored by status, and hides the expandable detail groups again. It then hands the row's click
 * to a PasswordConfirmListener built from the adapter, the holder and the installment. The list
 * and activity are kept by reference and read on every bind.
 */
package app.installment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import app.account.model.Installment;

import app.attachment.TextColors;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import app.view.ViewInflater;

import app.ui.listener.PasswordConfirmListener;

public class InstallmentAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in, not copied; each bind and getItemCount read it live, so the caller's
     * changes to it show up here.
     */
    public List<Installment> installments;
    /**
     * Used only for resources when coloring the situation text.
     */
    public Activity activity;

    public InstallmentAdapter(Activity activity, List<Installment> feeDetails) {
        this.installments = feeDetails;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.row_bill_installment, parent, false);
        return new InstallmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InstallmentViewHolder installmentViewHolder = (InstallmentViewHolder) holder;
        Installment installment = installments.get(position);

        // Shows the installment's own number against the list size, not a stored total; number 3
        // in a list of 12 reads "3-12".
        installmentViewHolder.installmentView.setText(installment.getNumber() + "-" + installments.size());
        installmentViewHolder.valueView.setText(installment.getValue());

        installmentViewHolder.dueDateView.setText(formatDate(installment.getDueDate()));
        installmentViewHolder.situationView.setText(installment.getSituation());

        // A recycled holder starts collapsed, whatever the row bound to it before had opened.
        installmentViewHolder.expanded = false;
        installmentViewHolder.expandImage.setImageResource(R.drawable.ic_expand_more_black_24dp);
        installmentViewHolder.payDateGroup.setVisibility(View.GONE);
        installmentViewHolder.transferDateGroup.setVisibility(View.GONE);
        installmentViewHolder.transferValueGroup.setVisibility(View.GONE);

        // The expand icon shows only when there is a payment to detail; the "a vencer" branch
        // below hides it again even then.
        if (installment.getPayment() == null) {
            installmentViewHolder.expandImage.setVisibility(View.INVISIBLE);
        } else {
            installmentViewHolder.expandImage.setVisibility(View.VISIBLE);
        }

        // Situation strings are compared ignoring case, so "PAGA" also takes the primary color.
        if (installment.getSituation().equalsIgnoreCase("paga")) {
            installmentViewHolder.situationView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else if (installment.getSituation().equalsIgnoreCase("a vencer")) {
            installmentViewHolder.expandImage.setVisibility(View.INVISIBLE);
            installmentViewHolder.situationView.setTextColor(activity.getResources().getColor(R.color.yellow));
        } else if (installment.getSituation().equalsIgnoreCase("atrasada")) {
            installmentViewHolder.situationView.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            // Any other situation gets the platform tab_indicator_text color through TextColors.
            TextColors.setTextColorRes(activity, android.R.color.tab_indicator_text, installmentViewHolder.situationView);
            installmentViewHolder.transferDateGroup.setVisibility(View.GONE);
            installmentViewHolder.transferValueGroup.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a click always refers to the installment now in
        // this holder, not the one it showed before recycling.
        installmentViewHolder.itemView.setOnClickListener(new PasswordConfirmListener(this, installmentViewHolder, installment));
    }

    @Override
    public int getItemCount() {
        return installments.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its views and the
     * expanded flag are public fields, and the holder is passed to PasswordConfirmListener on
     * bind.
     */
    public class InstallmentViewHolder extends RecyclerView.ViewHolder {

        public TextView installmentView, valueView, dueDateView, situationView, payDateTitle, payDateValue, transferDateValue, transferValueValue;
        public ImageView expandImage;
        public View itemView;
        public Group payDateGroup, transferDateGroup, transferValueGroup;
        public boolean expanded;

        public InstallmentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            installmentView = itemView.findViewById(R.id.installment_field);
            valueView = itemView.findViewById(R.id.value_field);
            dueDateView = itemView.findViewById(R.id.due_date_field);
            situationView = itemView.findViewById(R.id.situation_field);
            expandImage = itemView.findViewById(R.id.expand_image);

            payDateGroup = itemView.findViewById(R.id.pay_date_group);
            payDateTitle = itemView.findViewById(R.id.pay_date_title);
            payDateValue = itemView.findViewById(R.id.pay_date_value);

            transferDateGroup = itemView.findViewById(R.id.transfer_date_group);
            transferDateValue = itemView.findViewById(R.id.transfer_date_value);

            transferValueGroup = itemView.findViewById(R.id.transfer_value_group);
            transferValueValue = itemView.findViewById(R.id.transfer_value_value);

            expanded = false;
        }
    }

    /**
     * Turns a year-month-day string into day/month/year, making new formatters on each call so
     * that none is shared between calls or threads. When parsing fails, the stack trace is printed
     * and the input is returned unchanged, so the row still shows the raw value.
     */
    public final String formatDate(String dateToFormat) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateFormat.format(dateFormat1.parse(dateToFormat));
        } catch (ParseException e) {
            e.printStackTrace();
            return dateToFormat;
        }
    }
}
