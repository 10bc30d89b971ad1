/*
 * Builds a dashboard screen with a row of shortcut buttons and, when the profile allows it, a
 * short list of recent transactions. onCreateView inflates the binding and then calls
 * buildMenuItems and loadTimeline. Both write into the binding, so it must be assigned first. A
 * button is added only when its feature flag is on. A "restrictions" preferences file then decides
 * whether the button opens its screen or shows a restriction toast. The timeline request runs
 * asynchronously and hands its result to TimelineCallback, which fills the list and hides the
 * progress bar.
 */
package app.charges.ui

import app.account.listener.ActionClickListener
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import network.AuthInterceptor
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.PPagActivity
import com.eltevik.app.cobranca.activity.extract.ExtractActivity
import com.eltevik.app.cobranca.activity.financial_plan.ZenviMexActivity
import com.eltevik.app.cobranca.activity.payments.PaymentsActivity
import com.eltevik.app.cobranca.activity.transfer.ScheduledActivity
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import app.dashboard.adapter.DashboardButtonAdapter
import app.databinding.BarCodeBaseBinding
import features.FeatureFlags
import app.ui.listener.MultiClickListener
import app.model2.HomeButton
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import okhttp3.OkHttpClient
import security.RootDetector
import app.util.SessionPrefs
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class DigitalAccountFragment : LocationFragment() {

    companion object {
        const val STATE_NONE = 0
    }

    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException, and TimelineCallback also reads it when a response
     * arrives.
     */
    lateinit var binding: BarCodeBaseBinding

    /**
     * Buttons are added in a fixed order, and position counts those added so far, so each add
     * appends at the end. For example, with only the Extrato and Pag flags on, Extrato lands at
     * index 0 and Pag at 1. If no flag is on, the adapter gets an empty list.
     */
    fun buildMenuItems() {
        val menuItems = ArrayList<HomeButton>()
        val ctx = requireContext()
        var position = 0

        // Shown when either the stored flag or hasHomeAccountTransfer is true.
        if (FeatureFlags.prefs(ctx).getBoolean("AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO", false)
            || FeatureFlags.hasHomeAccountTransfer(ctx)) {

            val button = HomeButton(
                "Transferências",
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_transferences)!!
            )
            // Disabled only when both restriction keys are true; either one alone, or missing keys
            // (default false), leaves the button enabled.
            if (ctx.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                    .getBoolean("restriction_between_account", false)
                && ctx.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                    .getBoolean("restriction_home_account", false)) {
                // A disabled button still gets a click handler, which shows the restriction
                // message instead of opening a screen.
                button.enable = false
                button.click = {
                    Toast.makeText(activity, resources.getString(R.string.restriction_message), Toast.LENGTH_LONG).show()
                }
            } else {
                button.enable = true
                button.click = { startActivity(Intent(activity, TransferActivity::class.java)) }
            }
            menuItems.add(position++, button)
        }

        if (FeatureFlags.prefs(ctx).getBoolean("EXTRATO", false)) {
            val button = HomeButton(
                "Extrato",
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_extract)!!
            )
            // No enable value is set here, so this button keeps whatever default HomeButton gives
            // it.
            button.click = { startActivity(Intent(activity, ExtractActivity::class.java)) }
            menuItems.add(position++, button)
        }

        if (FeatureFlags.prefs(ctx).getBoolean("AGENDA_FINANCEIRA", false)) {
            // The click handler is passed to the constructor, and enable is again left at the
            // HomeButton default.
            val button = HomeButton(
                "Agenda Fincanceira",
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_financial_plan)!!,
                { startActivity(Intent(activity, ZenviMexActivity::class.java)) }
            )
            menuItems.add(position++, button)
        }

        // Either the payments flag or the bills flag shows this button, and a single restriction
        // key disables it.
        if (FeatureFlags.hasPagPayments(ctx) || FeatureFlags.hasPagBills(ctx)) {
            val button = HomeButton(
                "Pag",
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pag)!!
            )
            if (ctx.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                    .getBoolean("restriction_p_pag", false)) {
                button.enable = false
                button.click = {
                    Toast.makeText(activity, resources.getString(R.string.restriction_message), Toast.LENGTH_LONG).show()
                }
            } else {
                button.enable = true
                button.click = { startActivity(Intent(activity, PPagActivity::class.java)) }
            }
            menuItems.add(position++, button)
        }

        // Any one of the six scheduling flags is enough, and it uses the same two-key restriction
        // as the transfer button.
        if (FeatureFlags.hasScheduledTransfer(ctx) || FeatureFlags.hasScheduledBill(ctx) ||
            FeatureFlags.hasScheduledPix(ctx) || FeatureFlags.hasScheduledTed(ctx) ||
            FeatureFlags.hasScheduledDarf(ctx) || FeatureFlags.hasScheduledDoc(ctx)) {

            val button = HomeButton(
                "Agendados",
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_scheduled)!!
            )
            if (ctx.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                    .getBoolean("restriction_between_account", false)
                && ctx.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                    .getBoolean("restriction_home_account", false)) {
                button.enable = false
                button.click = {
                    Toast.makeText(activity, resources.getString(R.string.restriction_message), Toast.LENGTH_LONG).show()
                }
            } else {
                button.enable = true
                button.click = { startActivity(Intent(activity, ScheduledActivity::class.java)) }
            }
            menuItems.add(position++, button)
        }

        // Shown only for bank-account sessions that also have the third-party payments flag.
        if (SessionPrefs.isBankAccount(ctx)) {
            if (FeatureFlags.prefs(ctx).getBoolean("PAGAMENTOS_TERCEIROS", false)) {
                val button = HomeButton(
                    "Pagamentos",
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_payments)!!
                )
                if (ctx.getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                        .getBoolean("third_party_payments", false)) {
                    button.enable = false
                    button.click = {
                        Toast.makeText(activity, resources.getString(R.string.restriction_message), Toast.LENGTH_LONG).show()
                    }
                } else {
                    button.enable = true
                    button.click = { startActivity(Intent(activity, PaymentsActivity::class.java)) }

                    // The clipboard check runs only in the enabled branch, so a restricted user
                    // never sees the bar-code banner.
                    val clipboard = requireActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // A null clip description from an empty clipboard fails the comparison, so
                    // only plain-text clips reach the code below.
                    if (clipboard.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {
                        val item = clipboard.primaryClip!!.getItemAt(0)
                        // Spaces and dots are stripped before the length test, so "1234 5678.90"
                        // becomes "1234567890", which is 10 characters and is not offered.
                        val clipText = item.text.toString()
                            .replace(" ", "")
                            .replace(".", "")
                        // clipboard text of 44 or 47 characters is offered as a bar code
                        if (clipText.length == 44 || clipText.length == 47) {
                            binding.lnlBarCode.visibility = View.VISIBLE
                            binding.txvBarCode.text = clipText
                            // The listener receives the stripped text, not the raw clipboard
                            // content.
                            binding.lnlBarCode.setOnClickListener(MultiClickListener(this, clipText))
                        }
                    }
                }
                // This is the last button, so position is not advanced.
                menuItems.add(position, button)
            }
        }

        // Each call replaces the adapter with the newly built list.
        binding.rcvButtons.adapter = DashboardButtonAdapter(menuItems)
    }

    /**
     * The timeline is shown only when LINHA_TEMPO in the "features" preferences and
     * profile_financial in a second preferences file are both true. Otherwise hideViews runs.
     */
    fun loadTimeline() {
        val ctx = requireContext()
        if (ctx.getSharedPreferences("features", Context.MODE_PRIVATE)
                .getBoolean("LINHA_TEMPO", false)
            && requireContext().getSharedPreferences(
                "eltevik_key", Context.MODE_PRIVATE
            ).getBoolean("profile_financial", false)) {

            // When RootDetector reports a root kit, an alert is shown and no request is made, so
            // the progress bar never appears.
            if (RootDetector(activity).isRootKit) {
                showAlert(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar",
                    activity
                )
            } else {
                binding.progressBar.visibility = View.VISIBLE

                // A new client is built on every call with AuthInterceptor attached, a 60-second
                // read timeout and a 10-second connect timeout.
                val okHttpClientBuilder = OkHttpClient.Builder()
                okHttpClientBuilder.addInterceptor(AuthInterceptor(activity))
                okHttpClientBuilder.readTimeout(
                    60,
                    TimeUnit.SECONDS
                )
                okHttpClientBuilder.connectTimeout(
                    10,
                    TimeUnit.SECONDS
                )

                // A default base address is passed to BaseUrlProvider, which returns the address
                // actually used.
                val baseURL = BaseUrlProvider.getBaseUrl("https://application-api.example/v4/")
                val baseAPI = RetrofitFactory.provideService(
                    baseURL,
                    okHttpClientBuilder.build(),
                    BaseAPI::class.java
                )

                // Asks for five entries for the stored profile id. enqueue returns at once, and
                // TimelineCallback later updates this fragment's views.
                baseAPI.getShortTimeLineWithoutUserId(
                    SessionPrefs.getProfileId(activity), 5
                ).enqueue(TimelineCallback(this))
            }
            // Runs in both the root and non-root branches, before any response has arrived.
            binding.rcvTimeline.visibility = View.VISIBLE
            binding.btnSeeMore.setOnClickListener(
                ActionClickListener(this)
            )
        } else {
            hideViews()
        }
    }

    fun hideViews() {
        binding.rcvTimeline.visibility = View.GONE
        binding.btnSeeMore.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must come before the two calls below, since both use binding.
        binding = BarCodeBaseBinding.inflate(inflater)
        buildMenuItems()
        loadTimeline()
        return binding.root
    }
}
