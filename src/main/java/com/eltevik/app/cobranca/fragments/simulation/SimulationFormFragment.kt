/*
 * Collects a document, birthday, income and CEP in masked input fields and, through a companion
 * helper, looks up the buyer for the typed document. onViewCreated attaches the input watchers,
 * enables the simulate button and hands its clicks to a SimulationClickListener.
 * checkRootAndFetchBuyer stops with a dialog on a rooted device. Otherwise it shows progress,
 * builds an authenticated HTTP client and a BaseAPI service, and enqueues getBuyer with the stored
 * profile id and the document text, leaving the response to SimulationLoadCallback.
 */
package com.eltevik.app.cobranca.fragments.simulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.cobranca.base.LocationFragment
import app.bill.MaskWatcherBinder
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.navigation.SimulationClickListener
import app.util.DocumentMaskWatcher
import app.util.SessionPrefs as SharedPreferencesUtils
import security.RootDetector
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.BaseAPI
import app.account.model.Applicant as Buyer
import network.AuthInterceptor
import kotlin.jvm.internal.Ref
import simulation2.BirthdayTextWatcher
import simulation2.SimulationLoadCallback
import http.HttpClient
import app.concurrent.TimeoutConfig
import java.util.concurrent.TimeUnit

class SimulationFormFragment : LocationFragment() {

    var buyer:Buyer?=null

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_simulation_form,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.view?.findViewById<EditText>(R.id.edt_document)!!.addTextChangedListener(DocumentMaskWatcher(this.view?.findViewById(R.id.edt_document)))

        // Input masks for the birthday, income and CEP fields
        MaskWatcherBinder.addMaskWatcher(
            9,this.view?.findViewById<EditText>(R.id.edt_birthday), this.view?.findViewById<EditText>(R.id.edt_birthday)
        )

        MaskWatcherBinder.addMaskWatcher(
            7,this.view?.findViewById<EditText>(R.id.edt_income), this.view?.findViewById<EditText>(R.id.edt_income)
        )


        MaskWatcherBinder.addMaskWatcher(
            6,this.view?.findViewById<EditText>(R.id.edt_cep), this.view?.findViewById<EditText>(R.id.edt_cep)
        )


        this.view?.findViewById<Button>(R.id.btn_simulate)!!.isEnabled = true

        // Mutable boolean holder shared with the watcher below, so that watcher can keep a flag
        // across text changes; a new holder is made each time the view is created.
        var hasFoundBirthdat=Ref.BooleanRef()
        // This is the second watcher on the document field, registered after DocumentMaskWatcher,
        // so on each change it is notified after that watcher.
        this.view?.findViewById<EditText>(R.id.edt_document)!!.addTextChangedListener(BirthdayTextWatcher(hasFoundBirthdat,this))

        this.view?.findViewById<Button>(R.id.btn_simulate)!!.setOnClickListener(SimulationClickListener(this))

    }



    companion object {
        const val ZERO_VALUE = 0



        /** Stops on rooted devices; otherwise requests the buyer for the typed document. */
        fun checkRootAndFetchBuyer(simulationFormFragment:SimulationFormFragment){

            val rootDetector = RootDetector(simulationFormFragment.activity)

            // The check runs before any network setup, so a rooted device gets only the dialog and
            // no request is made.
            if(rootDetector.isRooted()){
                simulationFormFragment.showSimpleDialog("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", simulationFormFragment.activity)
            }else{
                simulationFormFragment.showProgress(simulationFormFragment.activity)

                val activityHost = simulationFormFragment.activity
                val builder = HttpClient.HttpClientBuilder()
                val authInterceptor = AuthInterceptor(activityHost)
                builder.interceptors.add(authInterceptor)
                // Connect timeout is 60 seconds and read timeout 10 seconds; both are created
                // through TimeoutConfig under the same name.
                builder.connectTimeout = TimeoutConfig.create("timeout", 60, TimeUnit.SECONDS)
                builder.readTimeout = TimeoutConfig.create("timeout", 10, TimeUnit.SECONDS)
                val httpClient = HttpClient(builder)
                // The client carrying the auth interceptor is the one handed to RetrofitFactory,
                // so calls on this BaseAPI use that client and its interceptor.
                val baseAPI = RetrofitFactory.create(BaseUrlProvider.of("https://application-api.valorix.example/v4/"), httpClient, BaseAPI::class.java)


                val profileId = SharedPreferencesUtils.getProfileId(simulationFormFragment.activity)

                // The document is sent as the field displays it, including any characters inserted
                // by its mask watcher; the profile id comes from session preferences.
                val getBuyer = baseAPI.getBuyer(profileId, simulationFormFragment.view?.findViewById<EditText>(R.id.edt_document)!!.text.toString())
                // The request is enqueued rather than run inline, and its outcome is handled by
                // SimulationLoadCallback, which receives this fragment.
                getBuyer.enqueue(SimulationLoadCallback(simulationFormFragment))

            }
        }

    }


}
