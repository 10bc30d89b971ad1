/*
 * Lets the user authorize or cancel pending scheduled transfers chosen from a checkable list.
 * onCreateView fills the category spinner and shows each action button only when its feature flags
 * allow. The list adapter is set only by setupAdapter, which must run after onCreateView and
 * before authorizeSelected or anything else that reads scheduledAdapter. Authorizing one schedule
 * asks for a password and then a location, several are passed to another screen, and cancelling
 * goes through a dialog. sendStatusChange turns the chosen action into per-type statuses, sends
 * one request for all schedules and reports the outcome in an alert.
 */
package com.eltevik.app.cobranca.fragments.scheduled

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import app.cobranca.base.LocationFragment
import app.databinding.TransferApprovalBinding
import app.schedules.CheckableScheduleAdapter
import app.schedules.CurrencyTextFormatter
import app.ui.listener.WindowFlags
import app.callback.ActionDispatcher
import app.callback2.CallbackDispatcher2
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import okhttp3.OkHttpClient
import app.transfer.model.TransferDetail
import app.transfer.model.TransferRequest
import app.account.model.ErrorBody
import common.CommonResponse as StatusResponse
import app.util.AppUtils
import app.util.PasswordDialog
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.api.TransferApi
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import network.AuthInterceptor
import api.ApiCallback
import schedule.CancelDialogClickListener
import schedule.ScheduleActionClickListener
import schedule.ScheduleCategoryFilterListener
import schedule.SelectAllLabelUpdater
import features.FeatureFlags
import retrofit2.Call
import java.util.concurrent.TimeUnit

class ScheduledPendingFragment : LocationFragment() {
    lateinit var binding: TransferApprovalBinding
    lateinit var mSchedules: ArrayList<Schedule>
    lateinit var scheduledAdapter: CheckableScheduleAdapter

    /**
     * Branches on the selection count. Exactly one asks for the password and then requests a
     * location with an ActionDispatcher built from this fragment and that password. More than one
     * navigates on with the selection, and none shows a Snackbar. getSelectedSchedules is called
     * again for each test.
     */
    fun authorizeSelected() {
        if (scheduledAdapter.getSelectedSchedules().count() == 1) {
            PasswordDialog.showPasswordDialog(
                "Confirmação de senha",
                "",
                "AUTORIZAR",
                requireActivity()
            ) { password ->
                requestLocation(
                    ActionDispatcher(
                        this,
                        password
                    )
                )
            }
        }

        else if (scheduledAdapter.getSelectedSchedules().count() > 1) {
            // The selection travels as a Parcelable array under "schedules", not as the ArrayList
            // this fragment's own arguments use.
            val args = Bundle().apply {
                putParcelableArray("schedules", scheduledAdapter.getSelectedSchedules().toTypedArray())
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_scheduledFragment_to_scheduleSelectedListFragment, args)
        } else {
            Snackbar.make(
                binding.root,
                "É necessário escolher alguma transferência para prosseguir",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Also cancels on a touch outside. The confirm listener receives the dialog, this fragment,
     * the transfers and both input fields.
     */
    fun showCancelDialog(transfers: List<Schedule>) {
        val cancelDialog = Dialog(requireContext())
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        cancelDialog.setCancelable(true)
        cancelDialog.setCanceledOnTouchOutside(true)
        cancelDialog.setContentView(R.layout.schedule_cancel_alert_dialog)
        cancelDialog.window?.let { WindowFlags.applyBackgroundColor(0, it) }
        val reason = cancelDialog.findViewById<EditText>(R.id.edt_reason)
        val password = cancelDialog.findViewById<EditText>(R.id.edt_password)
        val confirm = cancelDialog.findViewById<Button>(R.id.btn_confirm)
        confirm.setOnClickListener(
            CancelDialogClickListener(
                cancelDialog,
                this,
                transfers,
                reason,
                password
            )
        )
        cancelDialog.show()
    }

    /**
     * status is compared only with "APROVADA" and "CANCELADO". For any other value, detail.status
     * is not set here. value and fee are the location's longitude and latitude, as every caller
     * passes them, and go out as the request's location.
     */
    fun sendStatusChange(
        selectedSchedules: List<Schedule>,
        reason: String?,
        password: String,
        status: String,
        value: Double,
        fee: Double
    ) {
        // Returns before showing progress when the root check alerts, so nothing is sent.
        if (AppUtils.checkRootAndAlert(requireActivity())) {
            return
        }

        AppUtils.showProgress(requireActivity())

        // Each schedule yields one detail carrying its id and type. For example, with "APROVADA" a
        // "TRANSFERENCIA_CONTA_DOMICILIO" schedule becomes "PROGRAMADA" and any other type becomes
        // "APROVADA". With "CANCELADO" the same two cases become "REPROVADA" and
        // "CANCELADO_ESTABELECIMENTO". An empty selection still sends a request with no transfers.
        val items: ArrayList<TransferDetail> = ArrayList()
        for (schedule in selectedSchedules) {
            val detail = TransferDetail()
            detail.id = schedule.id
            detail.type = schedule.type
            if (status == "APROVADA") {
                if (schedule.type == "TRANSFERENCIA_CONTA_DOMICILIO") {
                    detail.status = "PROGRAMADA"
                } else {
                    detail.status = "APROVADA"
                }
            }
            if (status == "CANCELADO") {
                if (schedule.type == "TRANSFERENCIA_CONTA_DOMICILIO") {
                    detail.status = "REPROVADA"
                } else {
                    detail.status = "CANCELADO_ESTABELECIMENTO"
                }
            }
            items.add(detail)
        }

        val postData = TransferRequest()
        // User, account and profile ids are read from SessionPrefs at send time.
        postData.userId = SessionPrefs.getUserId(requireContext())
        postData.accountId = SessionPrefs.getAccountId(requireContext())
        postData.profileId = SessionPrefs.getProfileId(requireContext())
        postData.transfers = items
        // A null reason leaves the field at whatever TransferRequest holds by default.
        if (reason != null) {
            postData.reason = reason
        }
        postData.password = password
        postData.longitude = value
        postData.latitude = fee

        // Built per call, with the same base address and timeouts as the loading screen.
        val retrofitClient = RetrofitFactory.create(
            BaseUrlProvider.provide("https://application-api.service.example/v4/"),
            OkHttpClient.Builder().apply {
                addInterceptor(AuthInterceptor(requireActivity()))
                readTimeout(60, TimeUnit.SECONDS)
                connectTimeout(10, TimeUnit.SECONDS)
            }.build(),
            TransferApi::class.java
        )

        val call = retrofitClient.putTransferStatusChange(postData)
        // The activity is taken before the request is queued. This lets the callbacks dismiss
        // progress even after the fragment is detached, when requireActivity would throw.
        val hostActivity = requireActivity()

        call.enqueue(object : ApiCallback<StatusResponse>() {
            override fun onSuccess(result: StatusResponse) {
                AppUtils.dismissProgress(hostActivity)
                // Progress is dismissed first, and then the check keeps requireActivity from being
                // called on a detached fragment. onError and onFailure use the same order.
                if (!this@ScheduledPendingFragment.isAdded) return

                // Any status other than "APROVADA" gets the cancel message.
                val message = if (status == "APROVADA") {
                    "Seu agendamento foi autorizado com sucesso"
                } else {
                    "Seu agendamento foi cancelado com sucesso"
                }

                // The alert's callback is a CallbackDispatcher2 holding this fragment.
                AppUtils.showAlertWithIcon(
                    requireActivity(),
                    "Sucesso!",
                    message,
                    CallbackDispatcher2(this@ScheduledPendingFragment)
                )
            }

            override fun onError(errorBody: ErrorBody) {
                AppUtils.dismissProgress(hostActivity)
                if (!this@ScheduledPendingFragment.isAdded) return
                AppUtils.showAlertWithButton(
                    requireActivity(),
                    "Oops!",
                    errorBody.message,
                    "Voltar"
                )
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUtils.dismissProgress(hostActivity)
                if (!this@ScheduledPendingFragment.isAdded) return
                // t.message may be null, and the alert receives it as it is.
                AppUtils.showAlertWithButton(requireActivity(), "Oops!", t.message, "Ok")
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_scheduled_pending,
            null,
            false
        )

        CurrencyTextFormatter.setCurrencyText("pt",
            "BR",
            0.0,
            "numberFormat.format(amount)",
            binding.txvTotalValue
        )

        // Unlike the approved screen, the list itself is not built here. Only the spinner is
        // filled, with "Categoria" at position 0 and each category once, in first-seen order.
        val schedule = arguments
        if (schedule != null) {
            // Throws if the arguments lack the "schedule" entry. With null arguments, mSchedules
            // stays uninitialized.
            mSchedules = schedule.getParcelableArrayList<Schedule>("schedule")!!

            val categories = ArrayList<String>()
            categories.add("Categoria")

            for (item in mSchedules) {
                categories.add(item.category)
            }

            val distinctCategories = categories.distinct()

            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item, distinctCategories
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spnCategory.adapter = adapter
            binding.spnCategory.onItemSelectedListener = ScheduleCategoryFilterListener(this)
        }

        // Each button is shown when either its enabled flag or its visible flag is on. Its
        // listener is set even when the button is gone.
        if (FeatureFlags.isAuthorizeEnabled(requireContext()) || FeatureFlags.isAuthorizeVisible(requireContext())) {
            binding.btnAuthorize.visibility = View.VISIBLE
        } else {
            binding.btnAuthorize.visibility = View.GONE
        }

        if (FeatureFlags.isCancelEnabled(requireContext()) || FeatureFlags.isCancelVisible(requireContext())) {
            binding.btnCancel.visibility = View.VISIBLE
        } else {
            binding.btnCancel.visibility = View.GONE
        }

        // Action 1: authorize, action 2: cancel
        binding.btnAuthorize.setOnClickListener(ScheduleActionClickListener(this, 1))

        binding.btnCancel.setOnClickListener(ScheduleActionClickListener(this, 2))
        return binding.root
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Static for Java callers. It needs the fragment's binding, so it must run after
         * onCreateView. Each call replaces the adapter with one over subList, clears its selection
         * and binds the select-all label to action 0 again. SelectAllLabelUpdater receives the
         * same subList, not mSchedules.
         */
        @JvmStatic
        fun setupAdapter(
            fragment: ScheduledPendingFragment,
            subList: List<Schedule>
        ) {
            fragment.scheduledAdapter = CheckableScheduleAdapter(
                subList,
                SelectAllLabelUpdater(fragment, subList)
            )

            fragment.scheduledAdapter.run {
                clearSelection()
                notifyDataSetChanged()
            }

            fragment.binding.rcvPendingTransfer.adapter = fragment.scheduledAdapter

            // Action 0: toggles the selection of all schedules
            fragment.binding.txvSelectAll.setOnClickListener(ScheduleActionClickListener(fragment, 0))
        }
    }
}
