/*
 * Builds the sales tab from preference-backed flags: feature and restriction flags through
 * FeatureFlags, and profile flags from the session. onCreateView assigns binding first, then fills
 * the button list and starts the timeline request; both write through binding. The timeline answer
 * arrives asynchronously in RecentChargesCallback, and see-more hands the same user filter to
 * TimeLineOpenListener.
 */
package app.charges.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import api.ApiClient
import app.cobranca.base.LocationFragment
import app.dashboard.adapter.DashboardButtonAdapter
import app.databinding.TimelineBaseBinding
import app.model2.HomeButton
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkFormActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanOptionsActivity
import features.FeatureFlags
import security.RootDetector

/**
 * The dashboard's sales tab: one button per kind of charge the user may create (bill, card,
 * installment credit, payroll loan, payment link), each shown by its CRIACAO_* feature and
 * disabled by its restriction, and the five most recent charges with a "see more" that opens the
 * whole timeline. A seller who is neither master nor financial sees only his own charges.
 */
class SellsFragment : LocationFragment() {

    /** Set in onCreateView; RecentChargesCallback fills the timeline through it. */
    lateinit var binding: TimelineBaseBinding

    /**
     * Buttons follow the order of the blocks below. A restricted button stays on the list but
     * shows the restriction message instead of opening its screen.
     */
    fun buildOptionList() {
        // Every flag read defaults to false, so a missing key hides the button or leaves it
        // unrestricted.
        val options = ArrayList<HomeButton>()
        val ctx = requireContext()
        val features = FeatureFlags.prefs(ctx)
        val restrictions = FeatureFlags.restrictionPreferences(ctx)

        if (features.getBoolean("CRIACAO_TRANSACAO_BOLETO", false)) {
            // Bills are blocked by "restriction_bill", or when both kinds of bill are restricted.
            options.add(option(
                "Boleto", R.drawable.ic_money,
                restrictions.getBoolean("restriction_bill", false)
                        || (restrictions.getBoolean("restriction_simple_bill", false)
                        && restrictions.getBoolean("restriction_charge_bill", false)),
                BillManagementActivity::class.java
            ))
        }
        if (features.getBoolean("CRIACAO_TRANSACAO_CARTAO", false)) {
            options.add(option(
                "Cartão de crédito", R.drawable.ic_payments,
                restrictions.getBoolean("restriction_credit_card", false),
                CreditCardActivity::class.java
            ))
        }
        if (features.getBoolean("CRIACAO_TRANSACAO_CREDITO_PARCELADO", false)) {
            options.add(option(
                "Crédito parcelado", R.drawable.ic_installment_credit_no_title,
                restrictions.getBoolean("restriction_installment_credit", false),
                InstallmentCreditActivity::class.java
            ))
        }
        // The payroll loan screen offers the margin consult and the proposal, so either feature
        // shows it.
        if (features.getBoolean("CRIACAO_CREDITO_CONSIGNADO", false)
            || features.getBoolean("CRIACAO_CONSULTA_MARGEM", false)) {
            options.add(option(
                "Crédito consignado", R.drawable.ic_bank_data,
                restrictions.getBoolean("restriction_payroll_loan", false),
                PayrollLoanOptionsActivity::class.java
            ))
        }
        if (features.getBoolean("CRIACAO_LINK_PAGAMENTO", false)) {
            options.add(option(
                "Link de pagamento", R.drawable.ic_share,
                restrictions.getBoolean("payment_link", false),
                PaymentLinkFormActivity::class.java
            ))
        }

        // A new adapter replaces any earlier one, so calling this again rebuilds the list from the
        // current flags.
        binding.rcvButtons.adapter = DashboardButtonAdapter(options)
    }

    private fun option(title: String, icon: Int, restricted: Boolean, screen: Class<*>): HomeButton {
        // requireActivity throws when the fragment is detached, and !! throws if the drawable
        // comes back null.
        val button = HomeButton(title, ContextCompat.getDrawable(requireActivity(), icon)!!)
        if (restricted) {
            button.enable = false
            // The disabled button still gets a click action, which shows the long restriction
            // toast instead of opening the screen.
            button.click = {
                Toast.makeText(activity, resources.getString(R.string.restriction_message), Toast.LENGTH_LONG).show()
            }
        } else {
            button.enable = true
            // Each lambda captures its own screen class, so every option starts its own activity,
            // with no extras.
            button.click = { startActivity(Intent(activity, screen)) }
        }
        return button
    }

    /**
     * Needs the timeline feature; masters and financial profiles see every charge of the profile,
     * other users only their own (the userId is sent, and the full timeline opens the same way).
     */
    fun loadTimeline() {
        val ctx = requireContext()
        // With the flag off, the three timeline views are hidden and no request is sent; the
        // buttons are unaffected.
        if (!FeatureFlags.prefs(ctx).getBoolean("LINHA_TEMPO", false)) {
            binding.rcvTimeline.visibility = View.GONE
            binding.btnSeeMore.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            return
        }
        val session = ctx.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)
        // A missing profile flag counts as false, so a session without either flag is filtered by
        // user id.
        val withUser = !session.getBoolean("profile_master", false)
                && !session.getBoolean("profile_financial", false)

        // On a rooted device only the alert is shown and no request goes out, but the lines after
        // this block still show the list and wire see-more.
        if (RootDetector(activity).isRootKit) {
            showAlert(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Voltar",
                activity
            )
        } else {
            binding.progressBar.visibility = View.VISIBLE
            val api = ApiClient(ctx).api()
            val call = if (withUser) {
                // Both calls pass the same limit of 5; only the user id argument differs.
                api.getShortTimeLineWithUserId(SessionPrefs.getProfileId(ctx), SessionPrefs.getUserId(ctx), 5)
            } else {
                api.getShortTimeLineWithoutUserId(SessionPrefs.getProfileId(ctx), 5)
            }
            // enqueue runs asynchronously, and the callback keeps the fragment so it can reach
            // binding when the answer arrives.
            call.enqueue(RecentChargesCallback(this))
        }
        binding.rcvTimeline.visibility = View.VISIBLE
        binding.btnSeeMore.setOnClickListener(TimeLineOpenListener(this, withUser))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding must be assigned before the two calls below, which read the lateinit property
        // and would otherwise throw UninitializedPropertyAccessException.
        binding = TimelineBaseBinding.inflate(inflater)
        buildOptionList()
        loadTimeline()
        return binding.root
    }
}
