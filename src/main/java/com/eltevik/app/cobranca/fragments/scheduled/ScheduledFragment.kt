/*
 * When the view is created, starts loading the scheduled transfers of the session's account,
 * unless AppUtils.checkRootAndAlert returns true. In that case no progress is shown and no request
 * is made. The response goes to ScheduleLoadCallback, which gets this fragment. schedules and
 * pendingSchedules start empty, and nothing in this file fills them.
 */
package com.eltevik.app.cobranca.fragments.scheduled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.cobranca.base.LocationFragment
import app.databinding.TabsBinding
import app.util.AppUtils
import app.util.SessionPrefs
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import okhttp3.OkHttpClient
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.api.TransferApi
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import network.AuthInterceptor
import schedule.ScheduleLoadCallback
import java.util.concurrent.TimeUnit

class ScheduledFragment : LocationFragment() {
    lateinit var binding: TabsBinding

    var schedules = ArrayList<Schedule>()
    var pendingSchedules = ArrayList<Schedule>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_scheduled,
            null,
            false
        )

        if (!AppUtils.checkRootAndAlert(requireActivity())) {
            AppUtils.showProgress(requireActivity())

            val retrofitClient = RetrofitFactory.create(
                BaseUrlProvider.provide("https://application-api.service.example/v4/"),
                OkHttpClient.Builder().apply {
                    addInterceptor(AuthInterceptor(requireActivity()))
                    // A new client is built on each view creation, allowing 10 seconds to connect
                    // and 60 seconds between reads.
                    readTimeout(60, TimeUnit.SECONDS)
                    connectTimeout(10, TimeUnit.SECONDS)
                }.build(),
                TransferApi::class.java
            )

            val call = retrofitClient.getScheduledTransfer(SessionPrefs.getAccountId(requireContext()))
            // Progress is shown before the asynchronous call, and nothing here dismisses it.
            call.enqueue(ScheduleLoadCallback(this))
        }

        return binding.root
    }
}
