/*
 * Fills the margin-refused screen from a margin-consult reply: the client name, the formatted
 * document and healthInsurance go into text views. The whole data object is then packed into one
 * Bundle, which is handed to the listener of each option card. Each of four cards (payment link,
 * bill, installment credit, credit card) is either wired to a RefusedNavListener with its own
 * index from 0 to 3 or hidden along with its label. Which happens depends on FeatureFlags device
 * checks and a boolean in the "features" shared preferences. Progress is hidden after the reply
 * whether or not it carries data.
 */
package app.payroll

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.forms.ActivityClickListener
import app.account.model.ErrorBody
import payroll.ConsultMarginEnvelope
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanMarginRefusedActivity
import api.ApiCallback
import retrofit2.Call
import features.FeatureFlags

class MarginConsultCallback(private val screen: PayrollLoanMarginRefusedActivity) : ApiCallback<ConsultMarginEnvelope>() {
	override fun onSuccess(result: ConsultMarginEnvelope) {
		val response = result as ConsultMarginEnvelope
		response.data?.let {
			screen.findViewById<TextView>(R.id.txv_client).text = it.buyerName
			with(screen.findViewById<TextView>(R.id.txv_document)) {
				// 11-digit document shown as 000.000.000-00
				val parts = it.buyerDocument!!.toString().padStart(11, '0')
					.chunked(3)
				// For example, the 10-digit value 1234567890 is padded to 01234567890 and split
				// into 012, 345, 678 and 90, which gives 012.345.678-90.
				text = "${parts[0]}.${parts[1]}.${parts[2]}-${parts[3]}"
			}
			screen.findViewById<TextView>(R.id.txv_covenant).text = it.healthInsurance
			// Every enabled card gets this same Bundle under "consult_margin_data". Only the index
			// passed as the third listener argument differs between them.
			val bundle = Bundle().apply {
				putParcelable("consult_margin_data",it)
			}
			// The payment link is offered only off keypad terminals and only when
			// CRIACAO_LINK_PAGAMENTO is stored as true. A missing key counts as false.
			if (!FeatureFlags.isKeypadTerminal(screen)) {
				val prefs = screen.getSharedPreferences("features", Context.MODE_PRIVATE)
				if (prefs.getBoolean("CRIACAO_LINK_PAGAMENTO", false)) {
					screen.findViewById<CardView>(R.id.crv_payment_link
					).setOnClickListener(RefusedNavListener(screen, bundle, 0))
				} else {
					with(screen) {
						findViewById<CardView>(R.id.crv_payment_link).visibility = View.GONE
						findViewById<TextView>(R.id.txv_payment_link_label).visibility = View.GONE
					}
				}
			} else {
				with(screen) {
					findViewById<CardView>(R.id.crv_payment_link).visibility = View.GONE
					findViewById<TextView>(R.id.txv_payment_link_label).visibility = View.GONE
				}
			}
			if (!FeatureFlags.isPPv4(screen)) {
				val prefs = screen.getSharedPreferences("features", Context.MODE_PRIVATE)
				// The bill option also requires that the device is not both in the mobile group
				// and a paid account. Devices that are isPPv4 never get it.
				if (prefs.getBoolean("CRIACAO_TRANSACAO_BOLETO", false) &&
					(!FeatureFlags.isMobileGroup(screen) || !FeatureFlags.isPaidAccount(screen))) {
					screen.findViewById<CardView>(R.id.crv_bill).setOnClickListener(RefusedNavListener(screen, bundle, 1))
				} else {
					with(screen) {
						findViewById<TextView>(R.id.txv_bill_label).visibility = View.GONE
						findViewById<CardView>(R.id.crv_bill).visibility = View.GONE
					}
				}
			} else {
				with(screen) {
					findViewById<TextView>(R.id.txv_bill_label).visibility = View.GONE
					findViewById<CardView>(R.id.crv_bill).visibility = View.GONE
				}
			}
			// Installment credit and credit card follow the payment-link pattern, each with its
			// own preference key and index 2 or 3.
			if (!FeatureFlags.isKeypadTerminal(screen)) {
				val prefs = screen.getSharedPreferences("features", Context.MODE_PRIVATE)
				if (prefs.getBoolean("CRIACAO_TRANSACAO_CREDITO_PARCELADO", false)) {
					screen.findViewById<CardView>(R.id.crv_installment_credit).setOnClickListener(RefusedNavListener(screen, bundle, 2))
				} else {
					with(screen) {
						findViewById<TextView>(R.id.txv_installment_credit_label).visibility = View.GONE
						findViewById<CardView>(R.id.crv_installment_credit).visibility = View.GONE
					}
				}
			} else {
				with(screen) {
					findViewById<TextView>(R.id.txv_installment_credit_label).visibility = View.GONE
					findViewById<CardView>(R.id.crv_installment_credit).visibility = View.GONE
				}
			}
			if (!FeatureFlags.isKeypadTerminal(screen)) {
				val prefs = screen.getSharedPreferences("features", Context.MODE_PRIVATE)
				if (prefs.getBoolean("CRIACAO_TRANSACAO_CARTAO", false)) {
					screen.findViewById<CardView>(R.id.crv_credit_card).setOnClickListener(RefusedNavListener(screen, bundle, 3))
				} else {
					with(screen) {
						findViewById<TextView>(R.id.txv_credit_card_label).visibility = View.GONE
						findViewById<CardView>(R.id.crv_credit_card).visibility = View.GONE
					}
				}
			} else {
				with(screen) {
					findViewById<TextView>(R.id.txv_credit_card_label).visibility = View.GONE
					findViewById<CardView>(R.id.crv_credit_card).visibility = View.GONE
				}
			}
			// The timeline button and the edit label are wired only when the reply carries data.
			screen.findViewById<Button>(R.id.btn_go_to_timeline).setOnClickListener(ActivityClickListener(screen))
			screen.findViewById<TextView>(R.id.txv_edit).setOnClickListener(NoOpClickListener.INSTANCE)
		}
		screen.hideProgress()
	}

	override fun onError(errorBody: ErrorBody) {
		screen.hideProgress()
		screen.showAlertWithButton("Oops", errorBody.message, "Voltar")
	}

	override fun onFailure(call: Call<ConsultMarginEnvelope>, t: Throwable) {
		screen.hideProgress()
		screen.showAlertWithButton("Oops", t.message, "Ok")
	}
}
