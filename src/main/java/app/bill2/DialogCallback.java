/*
 * Carries the adapter, installment and row holder to whatever handles dialog events, implementing
 * both ChatEvents callback interfaces without declaring methods of its own.
 */
package app.bill2;

import app.account.model.Installment;

import dialogs.ChatEvents;

public final class DialogCallback implements ChatEvents.EventCallback, ChatEvents.ActionCallback {

     public final Installment bill;
     public final InstallmentAdapter host;
     public final InstallmentAdapter.InstallmentViewHolder holder;

    // the last argument is not used
    public DialogCallback(InstallmentAdapter host, Installment bill, InstallmentAdapter.InstallmentViewHolder holder, int dummyInt) {
        this.host = host;
        this.bill = bill;
        this.holder = holder;
    }
}
