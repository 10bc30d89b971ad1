/*
 * Shows one scheduled transfer and lets the user authorize or cancel it. onCreateView picks the
 * detail endpoint from args.type, sets button visibility from flags in the "features" shared
 * preferences and wires the buttons. Both loaders and submitStatusChange build the same
 * authenticated HTTP client and enqueue a Retrofit call whose result is handled asynchronously.
 * Cancelling stores a reason-and-password continuation in reasonSelected before navigating away,
 * and submitStatusChange builds its request from the schedule field, which is not assigned in this
 * class.
 */
package com.eltevik.app.cobranca.fragments.scheduled

import schedule.ScheduleButtonListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import common.CommonResponse
import app.account.model.ErrorBody
import app.callback2.BaseUrlProvider
import app.callback2.CallbackDispatcher2
import app.callback2.RetrofitFactory
import app.cobranca.base.LocationFragment
import app.concurrent.TimeoutConfig
import app.databinding.TransferReceiptBinding
import app.transfer.model.TransferDetail
import app.transfer.model.TransferRequest
import app.util.AppUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.rest.api.TransferApi
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import api.ApiCallback
import network.AuthInterceptor
import retrofit2.Call
import schedule.ScheduleDetailBankCallback
import schedule.ScheduleDetailFragmentArgs
import schedule.ScheduleDetailLoadCallback
import http.HttpClient
import java.util.concurrent.TimeUnit

class ScheduleDetailFragment : LocationFragment() {
    val args: ScheduleDetailFragmentArgs by navArgs()

    private lateinit var binding: TransferReceiptBinding
    /**
     * Supplies the transfer id and type to submitStatusChange; while null, the request carries
     * only the new status.
     */
    var schedule: Schedule? = null
    /**
     * Assigned by requestCancellation before it navigates; this class never invokes it, so it runs
     * only if code holding this fragment calls it with the reason and password.
     */
    var reasonSelected: ((String, String) -> Unit)? = null

    /**
     * Lets callbacks that hold this fragment reach its views; calling it before onCreateView
     * throws because binding is lateinit.
     */
    fun getBinding(): TransferReceiptBinding = binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TransferReceiptBinding.inflate(inflater)

        // Any type other than these two starts no load, so no progress dialog is shown and nothing
        // is fetched.
        when (args.type) {
            "TRANSFERENCIA_ENTRE_CONTAS" -> {
                loadScheduledTransferDetail(args.scheduleId)
            }

            "TRANSFERENCIA_CONTA_DOMICILIO" -> {
                loadBankDomicileScheduledTransfer(args.scheduleId)
            }
        }

        // The order inside each branch matters because updateActionVisibility shows btnAuthorize
        // for every status except "APROVADA". With the flag off and status "PENDENTE",
        // updateActionVisibility makes it visible and the GONE below then hides it; with the flag
        // on and status "APROVADA", the VISIBLE set here is overridden to GONE.
        if (requireContext()
                .getSharedPreferences("features", Context.MODE_PRIVATE)
                .getBoolean("APROVACAO_AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS", false)
        ) {
            binding.btnAuthorize.visibility = View.VISIBLE
            // Authorizing asks for the password first (kind 0), then SchedulePasswordAction sends it.
            binding.btnAuthorize.setOnClickListener(ScheduleButtonListener(this, 0))

            updateActionVisibility()
        } else {
            updateActionVisibility()
            binding.btnAuthorize.visibility = View.GONE
        }

        binding.btnCancel.setOnClickListener {
            requestCancellation()
        }

        return binding.root
    }

    /**
     * Loads a domicile-bank scheduled transfer. A positive root check stops before the progress
     * dialog appears; otherwise progress is shown and ScheduleDetailBankCallback, which receives
     * this fragment, handles the response.
     */
    private fun loadBankDomicileScheduledTransfer(scheduleId: String) {
        if (AppUtils.checkRootAndAlert(requireActivity())) return
        AppUtils.showProgress(requireActivity())

        val host = requireActivity()
        val builder = HttpClient.Builder()
        builder.interceptors.add(AuthInterceptor(host))
        val unit = TimeUnit.SECONDS
        // Both timeouts go through TimeoutConfig.checkDuration under the same key, with 60 s for
        // reading and 10 s for connecting as the passed defaults.
        builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
        builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
        val client = HttpClient(builder)

        RetrofitFactory.create(BaseUrlProvider.parse("https://api.example/v4/"), client, TransferApi::class.java)
            .getBankDomicileScheduledTransferDetail(scheduleId).enqueue(ScheduleDetailBankCallback(this))
    }

    /**
     * Same client setup as loadBankDomicileScheduledTransfer, but calls the between-accounts
     * endpoint and hands the response to ScheduleDetailLoadCallback.
     */
    private fun loadScheduledTransferDetail(scheduleId: String) {
        if (AppUtils.checkRootAndAlert(requireActivity())) return
        AppUtils.showProgress(requireActivity())

        val host = requireActivity()
        val builder = HttpClient.Builder()
        builder.interceptors.add(AuthInterceptor(host))
        val unit = TimeUnit.SECONDS
        builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
        builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
        val client = HttpClient(builder)

        RetrofitFactory.create(BaseUrlProvider.parse("https://api.example/v4/"), client, TransferApi::class.java)
            .getBetweenAccountsScheduledTransferDetail(scheduleId).enqueue(ScheduleDetailLoadCallback(this))
    }

    /**
     * Status "APROVADA" hides authorize and shows cancel only when
     * CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_APROVADA is set; any other status shows authorize
     * and gates cancel on the PENDENTE flag instead, both flags defaulting to false.
     */
    fun updateActionVisibility() {
        if (args.status == "APROVADA") {
            binding.btnAuthorize.visibility = View.GONE

            if (requireContext()
                    .getSharedPreferences("features", Context.MODE_PRIVATE)
                    .getBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_APROVADA", false)
            ) {
                binding.btnCancel.visibility = View.VISIBLE
            } else {
                binding.btnCancel.visibility = View.GONE
            }
        } else {
            binding.btnAuthorize.visibility = View.VISIBLE

            if (requireContext()
                    .getSharedPreferences("features", Context.MODE_PRIVATE)
                    .getBoolean("CANCELAMENTO_TRANSFERENCIA_ENTRE_CONTAS_PENDENTE", false)
            ) {
                binding.btnCancel.visibility = View.VISIBLE
            } else {
                binding.btnCancel.visibility = View.GONE
            }
        }
    }

    private fun requestCancellation() {
        // Cancellation always sends status "CANCELADA" with 0.0 for both trailing numeric
        // arguments.
        reasonSelected = { reason, password ->
            submitStatusChange(reason, password, "CANCELADA", 0.0, 0.0)
        }

        findNavController().navigate(
            ScheduleDetailFragmentDirections.requestcancellationaction()
        )
    }

    /**
     * Sends one status change for the current schedule. It returns early on a positive root check;
     * otherwise it shows progress, wraps a single TransferDetail in a TransferRequest with the
     * session's user, account and profile ids, and sends it through putTransferStatusChange, whose
     * callbacks dismiss progress and show the outcome.
     */
    fun submitStatusChange(
        reason: String?,
        password: String?,
        status: String,
        amountTransferred: Double,
        taxValue: Double
    ) {
        if (AppUtils.checkRootAndAlert(requireActivity())) return
        AppUtils.showProgress(requireActivity())

        val tr = schedule

        val transferDetail = TransferDetail().apply {
            if (tr != null) {
                id = tr.id
                type = tr.type
            }
            this.status = status
        }
        val trs = listOf(transferDetail)

        val transferRequest = TransferRequest().apply {
            userId = SessionPrefs.getUserId(requireContext())
            accountId = SessionPrefs.getAccountId(requireContext())
            profileId = SessionPrefs.getProfileId(requireContext())
            transfers = trs

            // reason is set only for a non-null reason, while password is always assigned, even as
            // null.
            if (reason != null)
                this.reason = reason

            this.password = password
            // The last two arguments are the location (longitude, latitude), as the location-gated
            // callers pass them.
            latitude = taxValue
            longitude = amountTransferred
        }

        // The activity is captured here so that progress can still be dismissed after the fragment
        // detaches, when requireActivity would throw.
        val host = requireActivity()
        val builder = HttpClient.Builder()
        builder.interceptors.add(AuthInterceptor(host))
        val unit = TimeUnit.SECONDS
        builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
        builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
        val client = HttpClient(builder)

        RetrofitFactory.create(BaseUrlProvider.parse("https://api.example/v4/"), client, TransferApi::class.java)
            .putTransferStatusChange(transferRequest).enqueue(object : ApiCallback<CommonResponse>() {
                override fun onSuccess(result: CommonResponse) {
                    AppUtils.dismissProgress(host)
                    // Each callback dismisses progress first and then returns if the fragment is
                    // no longer added, because requireActivity would throw.
                    if (!isAdded) return

                    AppUtils.showAlertWithIcon(
                        requireActivity(),
                        "Sucesso!", when(status) {
                            "APROVADA" -> {
                                "Seu agendamento foi autorizado com sucesso"
                            }
                            else -> {
                                "Seu agendamento foi cancelado com sucesso"
                            }
                        }, CallbackDispatcher2(this@ScheduleDetailFragment)
                    )
                }

                override fun onError(errorBody: ErrorBody) {
                    AppUtils.dismissProgress(host)
                    if (!isAdded) return
                    AppUtils.showAlertWithButton(requireActivity(), "Oops!", errorBody.errorMessage(), "Voltar")
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    AppUtils.dismissProgress(host)
                    if (!isAdded) return
                    AppUtils.showAlertWithButton(requireActivity(), "Oops!", t.message, "Ok")
                }

            })
    }
}
