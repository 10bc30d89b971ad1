/*
 * Lists installments with number, value, due date and a situation whose text color and detail
 * values depend on that situation. Each bind resets the holder to collapsed, with all detail
 * groups and both action buttons hidden, then fills in the details for the row's situation. It
 * then attaches BillActionListener instances to the row, the reemit button and the cancel button,
 * each given this adapter, the installment and the holder. Dates pass through formatDate before
 * display, and updateCancelButton uses a stored feature flag to decide whether a holder's cancel
 * button may appear.
 */
package app.bill2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.account.model.Installment
import app.attachment.TextColors
import com.eltevik.app.cobranca.R
import api.ApiClient
import app.view.ViewInflater
import java.text.ParseException
import java.text.SimpleDateFormat

open class InstallmentAdapter(@JvmField val activity: Activity, @JvmField var installments: List<Installment>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks up every child view once per inflated row, so binds only set text and visibility. The
     * detail rows are ConstraintLayout Groups, whose visibility applies to all the views they
     * reference.
     */
    open class InstallmentViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val installmentField: TextView = root.findViewById(R.id.installment_field)
        val valueField: TextView = root.findViewById(R.id.value_field)
        val dueDateField: TextView = root.findViewById(R.id.due_date_field)
        val situationField: TextView = root.findViewById(R.id.situation_field)
        @JvmField val expandImage: ImageView = root.findViewById(R.id.expand_image)
        @JvmField var payDateGroup: Group = root.findViewById(R.id.pay_date_group)
        var payDateValue: TextView = root.findViewById(R.id.pay_date_value)
        @JvmField var transferDateGroup: Group = root.findViewById(R.id.transfer_date_group)
        var transferDateValue: TextView = root.findViewById(R.id.transfer_date_value)
        @JvmField var fineGroup: Group = root.findViewById(R.id.fine_group)
        var fineValue: TextView = root.findViewById(R.id.fine_value)
        @JvmField var interestGroup: Group = root.findViewById(R.id.interest_group)
        var interestValue: TextView = root.findViewById(R.id.interest_value)
        @JvmField val transferValueGroup: Group = root.findViewById(R.id.transfer_value_group)
        val transferValueValue: TextView = root.findViewById(R.id.transfer_value_value)
        @JvmField val totalGroup: Group = root.findViewById(R.id.total_group)
        val totalValue: TextView = root.findViewById(R.id.total_value)
        @JvmField val reemitButton: ImageView = root.findViewById(R.id.reemit_button)
        @JvmField val cancelButton: ImageView = root.findViewById(R.id.cancel_button)

        /**
         * Kept on the holder; each bind sets it back to collapsed.
         */
        @JvmField var expanded: Boolean = false
    }

    /**
     * One ApiClient per adapter, built from the activity and exposed publicly.
     */
    val helper = ApiClient(activity)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as InstallmentViewHolder
        val installment = installments[position]

        // Shows the installment's place in the full list; for example, number "3" in a list of 12
        // reads "3-12". The total is the list size, not a field of the installment.
        h.installmentField.text = installment.number + "-" + installments.count()
        h.valueField.text = installment.value
        h.dueDateField.text = formatDate(installment.dueDate)
        h.situationField.text = installment.situation

        // Every row is bound collapsed, whatever the row bound to this holder before had opened.
        h.expanded = false
        h.expandImage.setImageResource(R.drawable.ic_expand_more_black_24dp)
        // Resetting every group and both buttons here is needed because holders are recycled;
        // otherwise a row could show detail rows or buttons left over from another installment.
        listOf(h.payDateGroup, h.transferDateGroup, h.fineGroup, h.interestGroup, h.transferValueGroup, h.totalGroup,
            h.reemitButton, h.cancelButton).forEach { it.visibility = View.GONE }

        // Situations match case-insensitively. "paga" fills the payment and transfer details,
        // "atrasada" fills fine, interest and total; a tap on the row shows them. An unknown
        // situation also hides the arrow.
        h.expandImage.visibility = View.VISIBLE
        when {
            installment.situation.equals("paga", true) -> {
                TextColors.setTextColorRes(activity, R.color.colorPrimary, h.situationField)

                // Only the text is filled here, and the groups stay GONE until the row is
                // expanded. Paid rows put interestPaid into interestValue, while overdue rows
                // below put interest into the same view.
                h.transferDateValue.text = formatDate(installment.transferDate)
                h.payDateValue.text = formatDate(installment.payment.payDate)
                h.interestValue.text = installment.payment.interestPaid
                h.transferValueValue.text = installment.payment.total
            }
            installment.situation.equals("a vencer", true) -> {
                TextColors.setTextColorRes(activity, R.color.yellow, h.situationField)
            }
            installment.situation.equals("atrasada", true) -> {
                TextColors.setTextColorRes(activity, R.color.red, h.situationField)

                h.fineValue.text = installment.payment.fine
                h.interestValue.text = installment.payment.interest
                h.totalValue.text = installment.payment.total
            }
            installment.situation.equals("cancelada", true) -> {
                TextColors.setTextColorRes(activity, R.color.black, h.situationField)
                h.expandImage.visibility = View.INVISIBLE
            }
            else -> {
                TextColors.setTextColorRes(activity, R.color.white_alpha_medium, h.situationField)
                h.expandImage.visibility = View.INVISIBLE

                h.payDateGroup.visibility = View.GONE
                h.transferDateGroup.visibility = View.GONE
                h.fineGroup.visibility = View.GONE
                h.interestGroup.visibility = View.GONE
                h.transferValueGroup.visibility = View.GONE
                h.totalGroup.visibility = View.GONE
                h.reemitButton.visibility = View.GONE
                h.cancelButton.visibility = View.GONE
            }
        }

        // Listeners are re-created on every bind so they hold the current installment and holder,
        // not those of a row bound here earlier. Both buttons use one listener type, told apart by
        // the last argument: 0 for reemit and 1 for cancel.
        h.reemitButton.setOnClickListener(BillActionListener(this, installment, h, 0))

        h.cancelButton.setOnClickListener(BillActionListener(this, installment, h, 1))

        // The row listener uses the constructor that takes the holder first and no action number.
        h.root.setOnClickListener(BillActionListener(this, h, installment))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InstallmentViewHolder(ViewInflater.inflate(parent, R.layout.row_bill_installment, parent, false))
    }

    /**
     * Shows the given holder's cancel button only when the "features" preferences hold true under
     * "CANCELAMENTO_PARCELA_BOLETO"; a missing key reads as false and hides the button. It changes
     * no other view and does not look at the installment's situation.
     */
    fun updateCancelButton(holder: InstallmentViewHolder) {
        val sharedPreferences = activity.getSharedPreferences("features", Context.MODE_PRIVATE)

        val isEnabled = sharedPreferences.getBoolean("CANCELAMENTO_PARCELA_BOLETO", false)

        if(isEnabled) {
            holder.cancelButton.visibility = View.VISIBLE
        } else {
            holder.cancelButton.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return installments.count()
    }

    /**
     * Reorders a date from yyyy-MM-dd to dd/MM/yyyy, building both formatters on each call. Text
     * that throws ParseException is logged and returned unchanged.
     */
    fun formatDate(date: String?): String {
        val sdfFrom = SimpleDateFormat("dd/MM/yyyy")
        val sdfTo = SimpleDateFormat("yyyy-MM-dd")
        try {
            return sdfFrom.format(sdfTo.parse(date))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date!!
    }
}
