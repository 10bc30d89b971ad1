/*
 * Shows a vertical list of payment-request extract entries for the current profile. onCreateView
 * inflates the layout, and onViewCreated gives the RecyclerView a vertical layout manager. Unless
 * RootDetector reports the device as rooted, onViewCreated then shows progress and enqueues
 * getPPagExtract for the stored profile id. Handling of the response is left to
 * ExtractListCallback, which is given this fragment.
 */
package com.eltevik.app.cobranca.fragments.ppag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import rest.payload.PaymentRequestsResponse
import api.ApiClient as BaseClient
import ppag.ExtractListCallback
import retrofit2.Call
import security.RootDetector
import app.util.SessionPrefs as SharedPreferencesUtils

class ManageFragment : LocationFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_manage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        val extractRecyclerView = requireView().findViewById<RecyclerView>(R.id.extract_list)

        extractRecyclerView.layoutManager = linearLayoutManager


        // On a rooted device only the alert is shown: no progress indicator, no request, and no
        // adapter is set here.
        if (RootDetector(activity).isRooted) {
            showAlert(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Voltar",
                activity)
        } else {
            showProgress(activity)
            val okHttpClient = BaseClient(activity)
            val call: Call<PaymentRequestsResponse> = okHttpClient
                .api
                .getPPagExtract(SharedPreferencesUtils.getProfileId(activity))
            // enqueue runs the call asynchronously and returns at once; the callback is handed the
            // fragment itself.
            call.enqueue(ExtractListCallback(this))

        }
    }
}
