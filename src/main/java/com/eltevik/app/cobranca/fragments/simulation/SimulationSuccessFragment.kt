/*
 * Fills the simulation success screen from the fragment arguments and sets which options are
 * visible. A serialized buyer, an optional "status" string and, when the status is not pending, a
 * serialized simulation are read from the arguments. Visibility is applied in steps: first by
 * document length, then by status, then by feature flags and the "features" shared preferences.
 * The later steps only hide views or attach listeners and never set a view visible, so a hide from
 * an earlier step still holds. Each clickable option gets a SuccessClickListener with its own
 * integer code.
 */
package com.eltevik.app.cobranca.fragments.simulation

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import features.FeatureFlags
import kotlinx.android.synthetic.main.fragment_simulation_success.*
import simulation2.SuccessClickListener
import simulation2.SuccessDisclaimerSpan
import app.account.model.Applicant as Buyer
import app.simulation.Simulation

class SimulationSuccessFragment : LocationFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_simulation_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments must hold a "buyer" entry. A missing entry or null arguments makes the
        // non-null cast throw.
        val buyer: Buyer = arguments?.getSerializable("buyer") as Buyer

        txv_document.text = buyer.document
        txv_client.text = buyer.name
        txv_birthday.text = buyer.birthday
        txv_income.text = buyer.income

        // Documents longer than 15 characters hide the birthday and the credit card option
        if (buyer.document.length > 15) {
            // For example, an 18-character document hides these four views, while a 14-character
            // document shows them in the else branch.
            txv_birthday_label.isVisible = false
            txv_birthday.isVisible = false
            crv_credit_card.isVisible = false
            txv_credit_card_label.isVisible = false
        } else {
            txv_birthday_label.isVisible = true
            txv_birthday.isVisible = true
            crv_credit_card.isVisible = true
            txv_credit_card_label.isVisible = true
        }

        // Disclaimer
        val span = SpannableString("Análise de danos\nA VANTIRA verifica os dados e\n documentos fornecidos por você com\ndados adquiridos de diversos sistemas de...")
        // The offsets 112 to 126 are character indices into the string above, with 126 excluded.
        // Changing the text shifts which characters become clickable.
        span.setSpan(SuccessDisclaimerSpan(this), 112, 126, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        txv_disclaimer.text = span
        // A ClickableSpan only gets taps when the TextView has a LinkMovementMethod. The
        // transparent highlight removes the colored background shown while the span is pressed.
        txv_disclaimer.movementMethod = LinkMovementMethod.getInstance()
        txv_disclaimer.highlightColor = Color.TRANSPARENT

        // This is an exact string match. A null bundle or a missing status fails it and takes the
        // else branch.
        if (arguments?.getString("status") == "Pendente de Ação") {
            img_smile.isVisible = false
            txv_title.isVisible = false
            txv_eligible_value.isVisible = false
            txv_sub_title_pending.isVisible = true
            txv_sub_title.isVisible = true
            txv_sub_title.text = "Cliente sem oferta na modalidade Crédito Parcelado"
            txv_installment_credit_label.isVisible = false
            crv_installment_credit.isVisible = false
        } else {
            img_smile.isVisible = true
            txv_title.isVisible = true
            txv_eligible_value.isVisible = true
            txv_sub_title.isVisible = true
            txv_sub_title_pending.isVisible = false
            txv_installment_credit_label.isVisible = true
            crv_installment_credit.isVisible = true
            // The simulation is read only on the non-pending path, so pending arguments can leave
            // it out.
            val simulation: Simulation = arguments?.getSerializable("simulation") as Simulation
            txv_sub_title.text = "Seu cliente ${simulation.name} é elegivel a um crédito no valor de até:"
            txv_eligible_value.text = simulation.eligibleValue
        }

        img_close.setOnClickListener(SuccessClickListener(this, SimulationSuccessFragment.NONE))

        if (!FeatureFlags.isBillRestricted(requireContext()) &&
            requireContext().getSharedPreferences("features", 0).getBoolean("CRIACAO_TRANSACAO_CREDITO_PARCELADO", false)
        ) {
            // The bill stays visible with a listener only when both hide checks are not true. The
            // enclosing condition needs both "not restricted" and the preference flag.
            if (FeatureFlags.canHideBill(requireContext()) && FeatureFlags.shouldHideBill(requireContext())) {
                txv_bill_label.isVisible = false
                crv_bill.isVisible = false
            } else {
                crv_bill.setOnClickListener(SuccessClickListener(this, 1))
            }
        } else {
            txv_bill_label.isVisible = false
            crv_bill.isVisible = false
        }

        // The restriction preference is checked before the feature flag, so it hides installment
        // credit even when creation is enabled.
        if (FeatureFlags.restrictionPreferences(requireContext()).getBoolean("restriction_installment_credit", false)) {
            txv_installment_credit_label.isVisible = false
            crv_installment_credit.isVisible = false
        } else if (requireContext().getSharedPreferences("features", 0).getBoolean("CRIACAO_TRANSACAO_CREDITO_PARCELADO", false)) {
            crv_installment_credit.setOnClickListener(SuccessClickListener(this, 2))
        } else {
            txv_installment_credit_label.isVisible = false
            crv_installment_credit.isVisible = false
        }

        // This can hide the credit card after the document-length step showed it. No branch shows
        // it again.
        if (FeatureFlags.isCreditCardRestricted(requireContext())) {
            txv_credit_card_label.isVisible = false
            crv_credit_card.isVisible = false
        } else if (requireContext().getSharedPreferences("features", 0).getBoolean("CRIACAO_TRANSACAO_CARTAO", false)) {
            crv_credit_card.setOnClickListener(SuccessClickListener(this, 3))
        } else {
            txv_credit_card_label.isVisible = false
            crv_credit_card.isVisible = false
        }

        btn_go_to_timeline.setOnClickListener(SuccessClickListener(this, 4))
    }

    companion object {
        /**
         * Passed as the code for the close button.
         */
        const val NONE = 0
    }
}
