/*
 * Shows the registration form of the account evolution flow. It masks the income, phone, cellphone
 * and CEP inputs, fills the job and state spinners from JSON assets, and fetches the
 * establishment's data, handing the response to AccountDataCallback. Choosing a state goes to a
 * SpinnerItemClickListener that receives this fragment, while the city spinner only gets its hint
 * here. Typing a complete CEP starts an address lookup whose result goes to CepLookupCallback. On
 * a rooted device the establishment fetch is replaced by an alert, but the form setup and the CEP
 * watcher are installed either way.
 */
package com.eltevik.app.cobranca.fragments.bmp_account_evolution

import ralveren.AccountDataCallback
import ralveren.CepLookupCallback
import ralveren.StatesTypeToken
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cobranca.base.LocationFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BmpRalveRenActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.api.BmpRalveRenApi
import app.databinding.RegistrationFormBinding
import http.HttpClient
import app.concurrent.TimeoutConfig as Durations
import app.account.listener.ActionClickListener
import app.account.model.Job
import app.account.model.State
import network.AuthInterceptor
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import security.RootDetector
import bill.ui.SpinnerItemClickListener
import app.util.AppUtils
import app.util.MaskUtils
import app.util.MaskedInputWatcher
import app.util.SessionPrefs
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class BmpRalveRenFormFragment : LocationFragment() {

    lateinit var binding: RegistrationFormBinding
    /**
     * Null until the states asset is parsed, and it stays null if reading fails, in which case the
     * state spinner gets a null list.
     */
    var states: List<State>? = null

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RegistrationFormBinding.inflate(inflater)
        val toolbar = (requireActivity() as BmpRalveRenActivity).supportActionBar
        // Hidden here because this is the host activity's own action bar; the start screen shows
        // it again.
        toolbar?.hide()
        // the first argument selects the mask type applied to the field
        binding.edtMonthlyIncome.addTextChangedListener(MaskedInputWatcher(7,
            binding.edtMonthlyIncome))
        binding.edtPhone.addTextChangedListener(MaskedInputWatcher(5,
            binding.edtPhone))
        binding.edtCellphone.addTextChangedListener(MaskedInputWatcher(4,
            binding.edtCellphone))
        binding.edtCep.addTextChangedListener(MaskedInputWatcher(6, binding.edtCep))

        binding.cspJob.setBackground(R.drawable.edt_background)
        binding.cspState.setBackground(R.drawable.edt_background)
        binding.cspCity.setBackground(R.drawable.edt_background)

        val jobs = loadJobs()

        binding.cspJob.itemList = jobs
        binding.cspJob.setHint(R.string.job)

        var jsonString: String? = ""

        try {

            val inputStream: InputStream = resources.assets.open("jsons/states_cities.json")
            // The whole file is read with a single read call sized by available(), which relies on
            // the asset stream reporting its full length and filling the buffer at once.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            jsonString = String(buffer, StandardCharsets.UTF_8)
            // StatesTypeToken supplies the generic list type that Gson needs to build a
            // List<State>.
            states = Gson().fromJson(jsonString, StatesTypeToken().type)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        binding.cspState.itemList = states
        binding.cspState.setHint(R.string.state)
        binding.cspCity.setHint(R.string.city)
        binding.cspState.setOnItemClickListener(SpinnerItemClickListener(this))

        // Only the establishment fetch depends on the root check; the views above and the
        // listeners below are set up regardless.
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

            val callback = api.getEstablishmentData(
                    SessionPrefs.getEstablishmentId(requireContext()))

            callback.enqueue(AccountDataCallback(this))
        }

        binding.edtCep.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                val text = charSequence.toString()

                // This runs on every edit that leaves the text at exactly 9 characters, so
                // changing a character in a full CEP starts another lookup.
                if (text.length == 9) {
                    // The unmasked value is what gets passed to getAddressByCep.
                    val cep = MaskUtils.unmask(binding.edtCep.text.toString())
                    AppUtils.showProgress(requireActivity())
                    val builder = HttpClient.Builder()
                    builder.readTimeout = Durations.checkDuration("timeout", 60L, TimeUnit.SECONDS)
                    builder.connectTimeout = Durations.checkDuration("timeout", 10L, TimeUnit.SECONDS)
                    // The CEP lookup goes to the public ViaCEP service, not to the application
                    // API, so it sends no app credentials; it keeps the same timeouts.
                    val callback = RetrofitFactory.create(BaseUrlProvider.forUrl("https://viacep.com.br/ws/"),
                        HttpClient(builder), BaseAPI::class.java).getAddressByCep(
                        cep)
                    // The fragment is passed, not the watcher, because a bare this inside the
                    // object expression refers to the TextWatcher.
                    callback.enqueue(CepLookupCallback(this@BmpRalveRenFormFragment))
                }

            }

        })

        binding.btnConfirm.setOnClickListener(ActionClickListener(this))
        return binding.root
    }

    /**
     * Returns null when the asset read throws IOException, and the job spinner then gets a null
     * list.
     */
    fun loadJobs(): List<Job>? {

        var jobs: List<Job>? = null

        try {

            // Opened through the activity's assets, so the result depends on the fragment being
            // attached.
            val inputStream: InputStream? = activity?.assets?.open("jsons/jobs.json")
            val size = inputStream!!.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val jsonString = String(buffer, StandardCharsets.UTF_8)
            jobs = Gson().fromJson(jsonString, JobsTypeToken().type)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return jobs
    }

    /**
     * Subclassed so that the List<Job> type argument survives erasure and Gson can read it from
     * the superclass.
     */
    class JobsTypeToken : TypeToken<List<Job>>() {}

}
