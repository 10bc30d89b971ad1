/*
 * Sets up a vertical RecyclerView and a search box for buyers. On an unrooted device it requests
 * the buyers for the profile id stored in SessionPrefs and hands the reply to BillClientsCallback,
 * which receives the fragment. The search watcher does nothing until mClientAdapter is assigned.
 * After that, each keystroke attaches the adapter and filters it by the typed text.
 */
package com.eltevik.app.cobranca.fragments.bill

import app.bill2.BuyerAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cobranca.base.LocationFragment
import app.bill.BillClientsCallback
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.BaseAPI
import network.AuthInterceptor
import kotlinx.android.synthetic.main.fragment_bill_clients.*
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import okhttp3.OkHttpClient
import security.RootDetector
import app.util.SessionPrefs
import java.util.concurrent.TimeUnit

class BillClientsFragment : LocationFragment() {

    /**
     * Assigned once the buyers arrive; onTextChanged does nothing until then.
     */
    lateinit var mClientAdapter: BuyerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up RecyclerView
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // No adapter is attached here; the search watcher below sets one on each text change.
        rcv_clients.layoutManager = layoutManager

        if (RootDetector(activity).isRooted()) {
            // On a rooted device the buyer request is skipped, but the search watcher is still
            // registered.
            showSimpleDialog("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", activity)
        } else {

            showProgress(activity)
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(activity))
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()
            RetrofitFactory.create(BaseUrlProvider.forBaseUrl("https://application-api.service.example/v4/"), client, BaseAPI::class.java).run {
                getBuyers(SessionPrefs.getProfileId(activity)).enqueue(BillClientsCallback(this@BillClientsFragment))
            }
        }
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Typing before the buyer list arrives is ignored rather than reading the
                // uninitialized lateinit property, which would throw.
                if (!::mClientAdapter.isInitialized) return
                // Attaching on every change makes sure the list shows this adapter before its
                // filter narrows the entries to those matching the typed text.
                rcv_clients.adapter = mClientAdapter
                mClientAdapter.filter.filter(charSequence)
            }
            override fun afterTextChanged(editable: Editable) {
            }
            override fun beforeTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(R.layout.fragment_bill_clients, container, false)
    }
}
