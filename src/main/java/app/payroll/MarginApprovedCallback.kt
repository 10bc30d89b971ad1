/*
 * Fills the margin-approved screen from a consult-margin response. It writes the buyer's name,
 * margin, formatted document, covenant, requested amount, observation and proposal list into
 * views. For each of five follow-up actions it then either wires an ApprovedNavListener or hides
 * the action. That choice combines FeatureFlags checks with boolean switches from the "features"
 * shared preferences, where a missing key counts as false. Every listener gets the same bundle,
 * which holds the simulation under "consult_margin_data".
 */
package app.payroll

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.account.model.ErrorBody
import app.paymentlink.CurrencyFormats
import app.ui.installment.ProposalAdapter
import payroll.ConsultMarginEnvelope
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginApprovedActivity
import api.ApiCallback
import retrofit2.Call
import features.FeatureFlags as FeatureFlags2

class MarginApprovedCallback(private val activity: PayrollLoanMarginApprovedActivity): ApiCallback<ConsultMarginEnvelope>() {

    override fun onSuccess(data: ConsultMarginEnvelope?) {
        // A null envelope makes this cast throw. A null data field skips every view update, but
        // the progress indicator is still hidden at the end.
        val response = data as ConsultMarginEnvelope
        response.data?.let { simulation ->
            val content: String
            // One format, for language "pt" and country "BR", is reused for both the available
            // margin and the requested amount.
            val numberFormat = CurrencyFormats.getCurrencyFormat("pt","BR")
            activity.findViewById<TextView>(R.id.txv_sub_title).text = "Seu cliente ${simulation.buyerName} " +
                    "tem uma margem liberada no valor de: ${numberFormat.format(simulation.availableMargin)}"

            activity.findViewById<TextView>(R.id.txv_client).text = simulation.buyerName

            // Left-pad to 11 digits and format as 000.000.000-00
            var document = "${simulation.buyerDocument}"
            // Example: a buyerDocument of 1234567890 pads to 01234567890, and the steps below turn
            // it into 012.345.678-90. A value longer than 11 characters is not trimmed, so only
            // its first 11 characters appear.
            while (document.length < 11) {
                document = "0${document}"
            }
            val b = StringBuilder()
            DocumentFormatter.appendRange(document, 0, 3, b, '.')
            DocumentFormatter.appendRange(document, 3, 6, b, '.')
            DocumentFormatter.appendRange(document, 6, 9, b, '-')
            b.append(document.substring(9, 11))
            content = b.toString()
            activity.findViewById<TextView>(R.id.txv_document).text = content
            activity.findViewById<TextView>(R.id.txv_covenant).text = simulation.healthInsurance
            activity.findViewById<TextView>(R.id.txv_requested_amount).text = numberFormat.format(simulation.requestedAmount)
            activity.findViewById<TextView>(R.id.txv_observation).text = simulation.observation
            // proposals must be non-null here, or the !! throws before any action is wired.
            activity.findViewById<RecyclerView>(R.id.rcv_proposals).adapter = ProposalAdapter(simulation.proposals!!)
            val bundle = Bundle()
            // The whole simulation goes into the bundle, so each destination screen can read it
            // from the "bundle" extra under this key.
            bundle.putParcelable("consult_margin_data", simulation)

            // The payment link (code 0) is wired only for an unrestricted account with
            // CRIACAO_LINK_PAGAMENTO set. Otherwise both its card and its label are hidden.
            if (!FeatureFlags2.isRestrictedAccount(activity)) {
                val preferences = activity.getSharedPreferences("features", Context.MODE_PRIVATE)
                if(preferences.getBoolean("CRIACAO_LINK_PAGAMENTO", false)) {
                    activity.findViewById<CardView>(R.id.crv_payment_link).setOnClickListener(
                        ApprovedNavListener(this.activity, bundle, 0)
                    )
                }
                else {
                    activity.findViewById<TextView>(R.id.txv_payment_link_label).visibility = View.GONE
                    activity.findViewById<CardView>(R.id.crv_payment_link).visibility = View.GONE
                }
            }
            else {
                activity.findViewById<TextView>(R.id.txv_payment_link_label).visibility = View.GONE
                activity.findViewById<CardView>(R.id.crv_payment_link).visibility = View.GONE
            }

            // The payroll loan button (code 1) follows the same rule with
            // CRIACAO_CREDITO_CONSIGNADO. It has no separate label to hide.
            if (!FeatureFlags2.isRestrictedAccount(activity)) {

                val preferences = activity.getSharedPreferences("features", Context.MODE_PRIVATE)
                if(preferences.getBoolean("CRIACAO_CREDITO_CONSIGNADO", false)) {
                    activity.findViewById<Button>(R.id.btn_go_payroll_loan).setOnClickListener(
                        ApprovedNavListener(this.activity, bundle, 1)
                    )
                }
                else {
                    activity.findViewById<Button>(R.id.btn_go_payroll_loan).visibility = View.GONE
                }
            }
            else {
                activity.findViewById<Button>(R.id.btn_go_payroll_loan).visibility = View.GONE
            }
            // The bill card (code 2) is gated on isBillingBlocked rather than isRestrictedAccount.
            // It also stays hidden when card and installment are both blocked, but one of them
            // being unblocked is enough.
            if (!FeatureFlags2.isBillingBlocked(activity)) {

                val preferences = activity.getSharedPreferences("features", Context.MODE_PRIVATE)

                if(preferences.getBoolean("CRIACAO_TRANSACAO_BOLETO", false)
                    && !(FeatureFlags2.isCardBlocked(activity) && FeatureFlags2.isInstallmentBlocked(activity))) {

                    activity.findViewById<CardView>(R.id.crv_bill).setOnClickListener(
                        ApprovedNavListener(this.activity, bundle, 2)
                    )
                }
                else {
                    activity.findViewById<TextView>(R.id.txv_bill_label).visibility = View.GONE
                    activity.findViewById<CardView>(R.id.crv_bill).visibility = View.GONE
                }
            }
            else {
                activity.findViewById<TextView>(R.id.txv_bill_label).visibility = View.GONE
                activity.findViewById<CardView>(R.id.crv_bill).visibility = View.GONE
            }

            // Installment credit (code 3) uses the restricted-account rule with
            // CRIACAO_TRANSACAO_CREDITO_PARCELADO.
            if (!FeatureFlags2.isRestrictedAccount(activity)) {
                val preferences = activity.getSharedPreferences("features", Context.MODE_PRIVATE)
                if(preferences.getBoolean("CRIACAO_TRANSACAO_CREDITO_PARCELADO", false)) {
                    activity.findViewById<CardView>(R.id.crv_installment_credit).setOnClickListener(
                        ApprovedNavListener(this.activity, bundle, 3)
                    )
                }
                else {
                    activity.findViewById<TextView>(R.id.txv_installment_credit_label).visibility = View.GONE
                    activity.findViewById<CardView>(R.id.crv_installment_credit).visibility = View.GONE
                }
            }
            else {
                activity.findViewById<TextView>(R.id.txv_installment_credit_label).visibility = View.GONE
                activity.findViewById<CardView>(R.id.crv_installment_credit).visibility = View.GONE
            }

            // The credit card action passes code 4, which ApprovedNavListener handles in its else
            // branch.
            if (!FeatureFlags2.isRestrictedAccount(activity)) {
                val preferences = activity.getSharedPreferences("features", Context.MODE_PRIVATE)

                if(preferences.getBoolean("CRIACAO_TRANSACAO_CARTAO", false)) {
                    activity.findViewById<CardView>(R.id.crv_credit_card).setOnClickListener(
                        ApprovedNavListener(this.activity, bundle, 4)
                    )
                }
                else {
                    activity.findViewById<TextView>(R.id.txv_credit_card_label).visibility = View.GONE
                    activity.findViewById<CardView>(R.id.crv_credit_card).visibility = View.GONE
                }
            }
            else {
                activity.findViewById<TextView>(R.id.txv_credit_card_label).visibility = View.GONE
                activity.findViewById<CardView>(R.id.crv_credit_card).visibility = View.GONE
            }
        }
        // This runs after all view updates, and also when data was null.
        activity.hideProgress()
    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        // A server error offers a "Voltar" button, while a transport failure below offers "Ok".
        activity.showAlertWithButton("Oops", errorBody.message, "Voltar")
    }

    override fun onFailure(call: Call<ConsultMarginEnvelope>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }
}
