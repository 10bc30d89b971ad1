/*
 * Handles the confirm button of a cancel dialog in one of three modes, fixed by which constructor
 * built it. The two schedule constructors store a fragment and its selected schedules. On click,
 * the dialog is dismissed and the fragment is asked for a location, with a CallbackDispatcher
 * carrying the schedules and both text fields. The bill constructor stores a context and a
 * callback. On click, it checks the due date, builds a BilletRequest from session prefs and the
 * bill, shows progress and enqueues an update whose response goes to BillDetailCallback.
 */
package schedule

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.bill2.DialogCallback as BillCancelCallback
import app.bill2.BillDetailCallback
import app.callback2.CallbackDispatcher
import app.camera.DateValidator
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledAuthorizedFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import dialogs.ChatEvents
import app.model.billet.BilletRequest
import app.util.SessionPrefs

class CancelDialogClickListener : View.OnClickListener {
    private enum class Mode { SCHEDULED, PENDING, BILL_DIALOG }

    private val mode: Mode
    private val dialog: Dialog
    /**
     * Holds the fragment in the schedule modes and the Context in the bill mode; onClick casts it
     * back according to mode.
     */
    private val target: Any
    /**
     * Holds the List<Schedule> in the schedule modes and the event callback in the bill mode,
     * where onClick casts it to the bill cancel callback type, so a callback of another type fails
     * with ClassCastException.
     */
    private val selected: Any
    private val input: EditText
    private val reasonField: EditText

    // Construtor para scheduled & pending fragments
    constructor(
        dialog: Dialog,
        fragment: ScheduledAuthorizedFragment,
        selected: List<Schedule>,
        input: EditText,
        reasonField: EditText
    ) {
        mode = Mode.SCHEDULED
        this.dialog = dialog
        target = fragment
        this.selected = selected
        this.input = input
        this.reasonField = reasonField
    }

    constructor(
        dialog: Dialog,
        fragment: ScheduledPendingFragment,
        selected: List<Schedule>,
        input: EditText,
        reasonField: EditText
    ) {
        mode = Mode.PENDING
        this.dialog = dialog
        target = fragment
        this.selected = selected
        this.input = input
        this.reasonField = reasonField
    }

    // Construtor para dialog de bills
    constructor(
        input: EditText,
        context: Context,
        callback: ChatEvents.EventCallback,
        reasonField: EditText,
        dialog: Dialog
    ) {
        mode = Mode.BILL_DIALOG
        this.input = input
        target = context
        selected = callback
        this.reasonField = reasonField
        this.dialog = dialog
    }

    override fun onClick(view: View?) {
        when (mode) {
            Mode.SCHEDULED -> {
                val fragment = target as ScheduledAuthorizedFragment
                val grouped = selected as List<Schedule>
                // The dialog is dismissed before the location request starts, not after it
                // completes.
                dialog.dismiss()
                fragment.requestLocation(CallbackDispatcher(fragment, grouped, input, reasonField))
            }

            Mode.PENDING -> {
                val fragment = target as ScheduledPendingFragment
                val grouped = selected as List<Schedule>
                dialog.dismiss()
                fragment.requestLocation(CallbackDispatcher(fragment, grouped, input, reasonField))
            }

            Mode.BILL_DIALOG -> {
                val context = target as Context

                // Strips the mask characters '/' and '_', so a field holding only an empty mask
                // such as '__/__/____' counts as not filled.
                val dueDateFilled =
                    TextUtils.isEmpty(
                        input.text.toString().replace("/", "").replace("_", "")
                    ).not()

                // The emptiness check runs first, so the validator only sees filled input; any
                // non-null validator result falls through to the invalid-date toast.
                when {
                    !dueDateFilled -> Toast.makeText(
                        context,
                        "A data é obrigatória",
                        Toast.LENGTH_LONG
                    ).show()
                    // null indica data válida
                    DateValidator.validate(input.text.toString()) == null -> {
                        val billCallback = selected as BillCancelCallback
                        val host = billCallback.host
                        val dueDate = input.text.toString()
                        val reason = reasonField.text.toString()

                        // Profile, user and account ids come from the session prefs of the host
                        // activity, the slip id comes from the bill, the due date is the raw
                        // masked text and the cancellation type is a fixed value.
                        val request = BilletRequest().apply {
                            setProfileId(SessionPrefs.getProfileId(host.activity))
                            setUserId(SessionPrefs.getUserId(host.activity))
                            setAccountId(SessionPrefs.getAccountId(host.activity))
                            setPaymentSlipId(billCallback.bill.paymentSlipId)
                            setPaymentSlipAmount(reason)
                            setDueDate(dueDate)
                            setCancelationType("CANCELADO_ESTABELECIMENTO")
                        }

                        (host.activity as BaseActivity).showProgress(host.activity)
                        // The request runs asynchronously, and the dialog is dismissed right after
                        // enqueueing, without waiting for the response handled by
                        // BillDetailCallback.
                        host.helper.service().updateBill(request)
                            .enqueue(BillDetailCallback(host, billCallback.holder))
                        dialog.dismiss()
                    }
                    else -> Toast.makeText(
                        context,
                        "A data é inválida",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
