/*
 * Lists transfer requests with status CREATED for the stored profile and offers a QR-code reading
 * button. onViewCreated sets up a vertical list and the button listener, then either blocks a
 * rooted device with a dialog or shows progress and starts an asynchronous fetch whose result goes
 * to PayCallback.
 */
package com.eltevik.app.cobranca.fragments.ppag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import api.ApiClient as BaseClient
import app.account.listener.ActionClickListener
import rest.payload.RequestsResponse
import ppag.PayCallback
import retrofit2.Call
import security.RootDetector
import app.util.SessionPrefs as SharedPreferencesUtils

class PayFragment : LocationFragment() {

    companion object {
        const val defaultCode = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_pay, container, false)


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.requests_list).layoutManager = mLayoutManager
        requireView().findViewById<Button>(R.id.read_qr_code_button).setOnClickListener(ActionClickListener(this))
        // The root check comes before any network call, so a rooted device never fetches requests
        // and the list stays empty.
        if (RootDetector(activity).isRooted) {
            showSimpleDialog("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", activity)
        } else {
            showProgress(activity)
            // The request is for the stored profile id and status CREATED; enqueue returns at
            // once, and PayCallback, which holds this fragment, receives the response later.
            val callback: Call<RequestsResponse> = BaseClient(activity).api.getRequestedTransfers(SharedPreferencesUtils.getProfileId(activity), "CREATED")
            callback.enqueue(PayCallback(this))
        }
    }
}
