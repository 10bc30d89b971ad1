/*
 * Handles clicks on one installment row of InstallmentAdapter, and actionType picks what a click
 * does. Type 0 opens a reemit dialog with a due-date field, a masked value field and a date picker
 * trigger. Type 1 opens a confirmation dialog with an observation field. In both, the OK button
 * gets a DialogCallback bound to the same adapter, installment and row holder. Any other type
 * toggles the row's expanded flag and shows or hides detail views according to the installment's
 * situation text. The holder's expanded field is state kept across clicks.
 */
package app.bill2;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.app.cobranca.R;

import app.account.model.Installment;
import app.newcontact.ActionClickListener;
import app.ui.listener.MultiClickListener;
import app.users.DialogDismissListener;
import schedule.CancelDialogClickListener;
import app.util.MaskedInputWatcher;

public final class BillActionListener implements View.OnClickListener {

     public final Installment bill;
     /**
      * Adapter that supplies the activity for both dialogs and decides whether the cancel button
      * shows when a row opens.
      */
     public final InstallmentAdapter host;
     /**
      * Row views this listener shows, hides and restyles; its expanded flag persists between
      * clicks, so successive clicks alternate between opening and closing.
      */
     public final InstallmentAdapter.InstallmentViewHolder holder;
     // 0: reemit dialog, 1: cancel confirmation dialog, otherwise expand/collapse the details
     public final int actionType;

    @Override
    public final void onClick(View v) {
        // host, bill and holder are read only at click time; the listener keeps no state of its
        // own beyond these final references.
        switch (actionType) {
            case 0: {
        Activity activity = host.activity;
        // The callback gets the same adapter, installment and holder, so work started from the OK
        // button can reach back to this row.
        DialogCallback callback = new DialogCallback(host, bill, holder, 0);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With setCancelable(false), back presses and outside taps do not close the dialog; only
        // its buttons end it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reemit_custom_alert_dialog);
        TextView titleView = dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
        TextView messageView = dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
        EditText dueDateField = dialog.findViewById(R.id.due_date);
        ImageView chooseDateImage = dialog.findViewById(R.id.choose_date_image);
        EditText valueField = dialog.findViewById(R.id.value_field);
        Button okButton = dialog.findViewById(R.id.ok_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        if (!TextUtils.isEmpty(null)) {
            titleView.setText(null);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(null)) {
            messageView.setText(null);
            messageView.setVisibility(View.VISIBLE);
        }
        // The value field is formatted as the user types, and the date image gets
        // MultiClickListener with the due-date field it writes into.
        valueField.addTextChangedListener(new MaskedInputWatcher(7, valueField));
        chooseDateImage.setOnClickListener(new MultiClickListener(activity, dueDateField));
        okButton.setText("Confirmar");
        cancelButton.setText("Cancelar");
        cancelButton.setOnClickListener(new DialogDismissListener(dialog, 6));
        // OK receives both input fields, the activity, the callback and the dialog, so reading the
        // entered date and value and closing the dialog happen in that listener.
        okButton.setOnClickListener(new CancelDialogClickListener(dueDateField, activity, callback, valueField, dialog));
        // full width, height wrapping the content
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copyFrom keeps every other current window attribute, so only width and height differ
        // from the dialog's defaults.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // The new size is applied to the window after show() has displayed it.
        dialog.getWindow().setAttributes(params);
            }
                break;
            case 1: {
        Activity activity = host.activity;
        DialogCallback callback = new DialogCallback(host, bill, holder, 1);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.confirmation_custom_alert_dialog);
        TextView titleView = dialog.findViewById(com.eltevik.app.cobranca.R.id.title);
        TextView messageView = dialog.findViewById(com.eltevik.app.cobranca.R.id.message);
        // Text typed here is read by ActionClickListener when OK is tapped.
        EditText observationField = dialog.findViewById(R.id.observation_field);
        Button okButton = dialog.findViewById(R.id.ok_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        if (!TextUtils.isEmpty(null)) {
            titleView.setText(null);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty("Deseja cancelar?")) {
            messageView.setText("Deseja cancelar?");
            messageView.setVisibility(View.VISIBLE);
        }
        okButton.setText("Confirmar");
        cancelButton.setText("Cancelar");
        cancelButton.setOnClickListener(new DialogDismissListener(dialog, 5));
        okButton.setOnClickListener(new ActionClickListener(observationField, activity, callback, dialog));
        // Unlike the reemit dialog, this one keeps the window's default size.
        dialog.show();
            }
                break;
            default: {
        // visibility is the state the detail views move to: VISIBLE when opening and GONE when
        // closing. The arrow icon and expanded flag flip in the same step.
        int visibility = View.VISIBLE;
        if (holder.expanded) {
            holder.expandImage.setImageResource(R.drawable.ic_expand_more_black_24dp);
            holder.expanded = false;
            visibility = View.GONE;
        } else {
            holder.expandImage.setImageResource(R.drawable.ic_expand_less_black_24dp);
            holder.expanded = true;
        }

            // Situation is compared ignoring case, so "PAGA" and "paga" take the same branch. A
            // null or unmatched situation changes only the arrow and the flag.
            if (bill.getSituation()!=null) {
                if ("paga".equalsIgnoreCase(bill.getSituation())) {
                    holder.payDateGroup.setVisibility(visibility);
                    holder.transferDateGroup.setVisibility(visibility);
                    holder.interestGroup.setVisibility(visibility);
                    holder.transferValueGroup.setVisibility(visibility);
                } else if ("atrasada".equalsIgnoreCase(bill.getSituation())) {
                    holder.fineGroup.setVisibility(visibility);
                    holder.interestGroup.setVisibility(visibility);
                    holder.totalGroup.setVisibility(visibility);
                    holder.reemitButton.setVisibility(visibility);
                    if(visibility == View.VISIBLE) {
                        // On opening, the adapter decides whether cancel is shown; on closing, it
                        // is hidden outright whatever the adapter would decide.
                        host.updateCancelButton(holder);
                    } else {
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                } else if("a vencer".equalsIgnoreCase(bill.getSituation())) {
                    if(visibility == View.VISIBLE) {
                        host.updateCancelButton(holder);
                    } else {
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                    holder.reemitButton.setVisibility(visibility);
                }
            }
            }
                break;
        }
    }

    public BillActionListener(InstallmentAdapter host, Installment bill, InstallmentAdapter.InstallmentViewHolder holder, int actionType) {
        this.host = host;
        this.bill = bill;
        this.holder = holder;
        this.actionType = actionType;
    }

    /**
     * Fixes actionType at 2, which falls to the default branch, so this builds the expand/collapse
     * listener. Note that holder comes before bill here, unlike in the four-argument form.
     */
    public BillActionListener(InstallmentAdapter host, InstallmentAdapter.InstallmentViewHolder holder, Installment bill) {
        this.actionType = 2;
        this.host = host;
        this.holder = holder;
        this.bill = bill;
    }
}
