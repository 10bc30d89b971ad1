/*
 * Shows the first transfer step: an amount field with an input mask, plus a request for the user's
 * balance. The request is made only when the root check does not stop it. It uses the account and
 * user ids from session preferences, and the response goes to TransferValueCallback. The next-step
 * button is wired to SimulationClickListener in every case.
 */
package com.eltevik.app.cobranca.fragments.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltevik.app.cobranca.rest.BaseAPI
import network.AuthInterceptor
import app.navigation.SimulationClickListener
import okhttp3.OkHttpClient
import app.transfer.TransferValueCallback
import app.util.AppUtils
import app.util.MaskedInputWatcher
import app.util.SessionPrefs
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.databinding.TransferValueBinding
import app.cobranca.base.LocationFragment
import java.util.concurrent.TimeUnit

class TransferValueFragment : LocationFragment() {

    lateinit var binding: TransferValueBinding
    /**
     * Starts at 0.0, and nothing in this fragment assigns it.
     */
    var balance: Double = 0.0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TransferValueBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.edtValue.addTextChangedListener(MaskedInputWatcher(8, binding.edtValue))
        binding.wdgHeader.setup("etapa 1 de 3", 33, "Qual é o valor da\ntransferência?")

        // When checkRootAndAlert returns true, no progress indicator is shown and no balance
        // request is sent.
        if (!AppUtils.checkRootAndAlert(requireActivity())) {
            AppUtils.showProgress(requireActivity())
            // A new HTTP client and service are built on each view creation, with a 10 s connect
            // timeout and a 60 s read timeout, and the auth interceptor is bound to this
            // fragment's context.
            RetrofitFactory.create(
                BaseUrlProvider.forUrl("https://application-api.example/v4/"),
                OkHttpClient.Builder()
                    .addInterceptor(AuthInterceptor(requireContext()))
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .build(),
                BaseAPI::class.java
            ).getUserBalance(
                SessionPrefs.getAccountId(requireContext()),
                SessionPrefs.getUserId(requireContext())
            )
                .enqueue(TransferValueCallback(this))
        }

        // Attached outside the root check, so the button is active even when the balance was never
        // requested.
        binding.btnNextStep.setOnClickListener(
            SimulationClickListener(this)
        )
    }
}
