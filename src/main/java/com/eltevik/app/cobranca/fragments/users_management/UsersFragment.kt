/*
 * Loads the user list for the current establishment when the view is created. On a device flagged
 * as rooted it only shows an alert. Otherwise it shows progress and queues an asynchronous
 * Retrofit call, whose result goes to a UsersCallback holding this fragment. The layout is
 * inflated and returned in both cases, before the request completes.
 */
package com.eltevik.app.cobranca.fragments.users_management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.api.UserManagementApi
import network.AuthInterceptor
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import security.RootDetector
import okhttp3.OkHttpClient
import app.users.UsersCallback
import app.util.SessionPrefs
import java.util.concurrent.TimeUnit

class UsersFragment : LocationFragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // This value is read before the root check, although only the request uses it.
        val establishmentId =
            SessionPrefs.getEstablishmentId(requireContext())

        val rootDetector = RootDetector(requireActivity())

        if (rootDetector.isRooted()) {
            showAlert(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Ok", requireActivity()
            )
        } else {

            // Progress is shown before the request is queued, and nothing in this method hides it
            // again.
            showProgress(requireActivity())

            // HTTP client with the auth interceptor and two 60s / 10s timeouts
            val context = requireContext()
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(AuthInterceptor(context))
            val unit = TimeUnit.SECONDS
            builder.readTimeout(60L, unit)
            builder.connectTimeout(10L, unit)

            // enqueue runs the call off the main thread, so onCreateView returns at once. The user
            // id is read from session prefs at the moment the call is built.
            RetrofitFactory.create(
                BaseUrlProvider.of("https://application-api.acme.example/v4/"),
                builder.build(),
                UserManagementApi::class.java
            ).getUsersManagement(establishmentId, SessionPrefs.getUserId(requireContext()))
                .enqueue(UsersCallback(this))
        }



        return inflater.inflate(R.layout.fragment_users, container, false)
    }
}
