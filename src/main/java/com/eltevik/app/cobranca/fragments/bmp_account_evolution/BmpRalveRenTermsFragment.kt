/*
 * Shows the terms the user must accept as a horizontally paged list. On creation it fetches the
 * terms for the session's establishment type and hands the response to AccountDataCallback2
 * together with this fragment. It then sets up the list with a TermsAdapter and wires the next
 * button to a MultiClickListener that receives both the layout manager and this fragment. On a
 * rooted device the user gets an alert and no fetch is made, but the list and button are still set
 * up.
 */
package com.eltevik.app.cobranca.fragments.bmp_account_evolution

import ralveren.AccountDataCallback2
import app.terms.TermsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.rest.api.BmpRalveRenApi
import app.databinding.TermsBinding
import http.HttpClient
import app.concurrent.TimeoutConfig as Durations
import network.AuthInterceptor
import app.ui.listener.MultiClickListener
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import security.RootDetector
import app.terms.model.AcceptedTerm
import app.util.AppUtils
import app.util.SessionPrefs
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class BmpRalveRenTermsFragment : LocationFragment() {

    lateinit var binding: TermsBinding
    lateinit var adapter: TermsAdapter
    /**
     * A mutable list of AcceptedTerm that starts empty; nothing in this class adds to it.
     */
    val items = mutableListOf<AcceptedTerm>()
    /**
     * Set once when the fragment instance is created, not when the view is created or a term is
     * accepted.
     */
    var currentDate: Date = Calendar.getInstance().time

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = TermsBinding.inflate(inflater)

        if (RootDetector(requireContext()).isRooted) {
            AppUtils.showAlertWithButton(requireActivity(),
                "Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
        }

        else {

            AppUtils.showProgress(requireActivity())

            val builder = HttpClient.Builder()
            builder.interceptors.add(AuthInterceptor(requireContext()))
            builder.readTimeout = Durations.checkDuration("timeout", 60L, TimeUnit.SECONDS)
            builder.connectTimeout = Durations.checkDuration("timeout", 10L, TimeUnit.SECONDS)
            val api = RetrofitFactory.create(BaseUrlProvider.forUrl("https://application-api.service.example/v4/"),
                HttpClient(builder), BmpRalveRenApi::class.java)

            val callback = api.getTerms(
                    SessionPrefs.getEstablishmentType(requireContext()))

            callback.enqueue(AccountDataCallback2(this))
        }

        // horizontal list whose pages are advanced by the next button only
        @Suppress("NAME_SHADOWING") val layoutManager = object : LinearLayoutManager(requireContext(),
            LinearLayoutManager.HORIZONTAL, false) {

            // With auto-measure off, the RecyclerView does not size itself from its items while
            // measuring.
            override fun isAutoMeasureEnabled(): Boolean {
                return false
            }

            // With predictive item animations off, item changes are not pre-laid-out for
            // animation.
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }

        adapter = TermsAdapter(requireContext())
        @Suppress("NAME_SHADOWING") val recyclerView = binding.recyclerTerms
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        binding.btnNext.setOnClickListener(MultiClickListener(layoutManager, this))

        return binding.root
    }
}
