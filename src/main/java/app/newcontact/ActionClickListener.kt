/*
 * Handles four unrelated button clicks behind one listener: sharing a transfer receipt, sharing a
 * payment receipt, starting a location request from the schedule detail screen, and cancelling a
 * bill with a typed observation. Each public constructor fixes the action index and places its
 * four arguments into the untyped slots first to fourth in a set order. onClick reads the index
 * and casts the slots back to the types that constructor stored. The casts only succeed while each
 * constructor's argument order matches the order its branch reads them in.
 */
package app.newcontact

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.bill2.BillDetailCallbackAlt
import app.bill2.DialogCallback
import app.callbacks.MultiCallback
import dialogs.ChatEvents
import app.model.billet.BilletRequest
import app.util.FileUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.fragments.bmp_transfer.BmpTransferConfirmationFragment
import com.eltevik.app.cobranca.fragments.payments.PaymentsConfirmationFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleDetailFragment

// The action index selects which of the four click behaviours runs
class ActionClickListener private constructor(
    private val action: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any
) : View.OnClickListener {

    /**
     * Action 0 stores the share button, the confirm button, the view to capture and the transfer
     * confirmation fragment, in that slot order.
     */
    constructor(
        btn_share: TextView,
        btn_confirm: TextView,
        root_view: ConstraintLayout,
        transferConfirmationFragment: BmpTransferConfirmationFragment
    ) : this(0, btn_share, btn_confirm, root_view, transferConfirmationFragment)

    /**
     * Action 1 uses the same slot layout as action 0, with the payments confirmation fragment in
     * the fourth slot.
     */
    constructor(
        btn_share: TextView,
        btn_confirm: TextView,
        root_view: ConstraintLayout,
        paymentConfirmationFragment: PaymentsConfirmationFragment
    ) : this(1, btn_share, btn_confirm, root_view, paymentConfirmationFragment)

    /**
     * Action 2 stores the dialog, the schedule fragment, then the latitude and longitude fields.
     */
    constructor(
        cancel_schedule_button: Dialog,
        scheduleDetailFragment: ScheduleDetailFragment,
        latitude_textBox: EditText,
        longitude_textBox: EditText
    ) : this(
        2,
        cancel_schedule_button,
        scheduleDetailFragment,
        latitude_textBox,
        longitude_textBox
    )

    /**
     * Action 3 stores the observation field, a context, the bill callback and the dialog to close.
     */
    constructor(
        input: EditText,
        context: Context,
        transferClickListener: ChatEvents.ActionCallback,
        installments: Dialog
    ) : this(
        3,
        input,
        context,
        transferClickListener,
        installments
    )

    /**
     * A slot holding a different type than its branch expects throws ClassCastException here, at
     * click time rather than at construction.
     */
    override fun onClick(v: View) {
        var bmpTransferConfirmationFragment: BmpTransferConfirmationFragment

        // An index outside 0 to 3 matches no branch, so the click does nothing.
        when (action) {
            0 -> {
                val txv_share_button = this.first as TextView
                val btn_confirm = this.second as TextView
                val root_view = this.third as ConstraintLayout
                bmpTransferConfirmationFragment =
                    this.fourth as BmpTransferConfirmationFragment

                // Both buttons are set to GONE before root_view is rendered to a bitmap, and set
                // back to VISIBLE after the share call returns.
                txv_share_button.visibility = View.GONE
                btn_confirm.visibility = View.GONE
                // The receipt file name gets the current time in milliseconds, so each share
                // writes a differently named file.
                FileUtils.shareFile(
                    FileUtils.savePng(
                        FileUtils.viewToBitmapWithBackground(root_view),
                        "Recibo_de_transferencia_" + System.currentTimeMillis() + ".jpeg"
                    ), bmpTransferConfirmationFragment.requireContext()
                )
                txv_share_button.visibility = View.VISIBLE
                btn_confirm.visibility = View.VISIBLE
            }
            // Same flow as action 0, with a different file name prefix and the payments fragment's
            // context.
            1 -> {
                val btn_share = this.first as TextView
                val btn_confirm = this.second as TextView
                val root_view = this.third as ConstraintLayout
                val paymentConfirmationFragment = this.fourth as PaymentsConfirmationFragment
                btn_share.visibility = View.GONE
                btn_confirm.visibility = View.GONE
                FileUtils.shareFile(
                    FileUtils.savePng(
                        FileUtils.viewToBitmapWithBackground(root_view),
                        "Recibo_de_pagamento_" + System.currentTimeMillis() + ".jpeg"
                    ), paymentConfirmationFragment.requireContext()
                )
                btn_share.visibility = View.VISIBLE
                btn_confirm.visibility = View.VISIBLE
            }
            2 -> {
                val cancel_schedule_button = this.first as Dialog
                val scheduleDetailFragment = this.second as ScheduleDetailFragment
                val latitude_textBox = this.third as EditText
                val longitude_textBox = this.fourth as EditText
                // The dialog is dismissed before the location request starts, whatever that
                // request later returns.
                cancel_schedule_button.dismiss()
                // MultiCallback is given the fragment and both coordinate fields.
                scheduleDetailFragment.requestLocation(
                    MultiCallback(
                        scheduleDetailFragment,
                        latitude_textBox,
                        longitude_textBox
                    )
                )
            }
            3 -> {
                val txv_info = this.first as EditText
                val context = this.second as Context
                val transferClickListener = this.third as DialogCallback
                val installments = this.fourth as Dialog
                // Only an empty string is rejected, so input made only of spaces passes; on
                // rejection the dialog stays open.
                if (txv_info.text.toString().isEmpty()) {
                    Toast.makeText(context, "O campo é obrigatório", Toast.LENGTH_LONG).show()
                } else {

                    val observation = txv_info.text.toString()

                    // The callback supplies the adapter, the bill and the view holder used for the
                    // request and for its response.
                    val adapter = transferClickListener.host
                    val item = transferClickListener.bill
                    val holder = transferClickListener.holder
                    val billetRequest = BilletRequest()
                    // Profile, user and account ids are read from session preferences through the
                    // adapter's activity.
                    billetRequest.setProfileId(SessionPrefs.getProfileId(adapter.activity))
                    billetRequest.setUserId(SessionPrefs.getUserId(adapter.activity))
                    billetRequest.setAccountId(SessionPrefs.getAccountId(adapter.activity))
                    billetRequest.setPaymentSlipId(item.paymentSlipId)
                    billetRequest.setObservation(observation)
                    (adapter.activity as BaseActivity).showProgress(adapter.activity)
                    // The cancel request runs asynchronously; BillDetailCallbackAlt gets the
                    // adapter and holder to handle the response.
                    adapter.helper.api.cancelBill(billetRequest)
                        .enqueue(BillDetailCallbackAlt(adapter, holder))
                    // The dialog closes as soon as the request is queued, before any response
                    // arrives.
                    installments.dismiss()
                }

            }
        }
    }


}
