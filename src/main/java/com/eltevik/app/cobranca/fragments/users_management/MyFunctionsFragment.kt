/*
 * Loads the current establishment's function requests when the view is created. On a rooted device
 * it shows an alert and sends no request. Otherwise it shows progress and sends one request built
 * with the auth interceptor, a 10 s connect timeout and a 60 s read timeout. The response goes to
 * MyFunctionsCallback, which receives this fragment.
 */
package com.eltevik.app.cobranca.fragments.users_management

import security.RootDetector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltevik.app.cobranca.rest.api.UserManagementApi
import network.AuthInterceptor
import okhttp3.OkHttpClient
import app.users.MyFunctionsCallback
import app.util.SessionPrefs
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.databinding.RequestsBinding
import app.cobranca.base.LocationFragment
import java.util.concurrent.TimeUnit

class MyFunctionsFragment : LocationFragment() {

    lateinit var binding: RequestsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RequestsBinding.inflate(inflater)
        // Checked on every view creation, so returning to this screen repeats the check and the
        // request.
        if (RootDetector(requireActivity()).isRooted()) {
            showAlert(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok", requireActivity()
            )
        } else {
            showProgress(requireActivity())
            RetrofitFactory.create(
                BaseUrlProvider.forUrl("https://application-api.example/v4/"),
                OkHttpClient.Builder()
                    .addInterceptor(AuthInterceptor(requireContext()))
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .build(),
                UserManagementApi::class.java
            ).getFunctionsRequest(
                SessionPrefs.getEstablishmentId(context)
            )
                .enqueue(MyFunctionsCallback(this))
        }
        return binding.root
    }
}
