/*
 * Fills a form of e-mail, CEP and address fields. It checks for root and, on an unrooted device,
 * requests fees with the authenticated client. It then loads states and cities from a bundled JSON
 * asset into two spinners and restores the additional-info choice, e-mail and address from
 * BillManagementActivity's extras. Network replies go to callback objects that receive the
 * fragment itself. The CEP lookup watcher and the proceed button are wired by initListeners. Every
 * branch of onViewCreated calls it exactly once, and only after fields are restored, so restored
 * text never triggers an address lookup.
 */
package com.eltevik.app.cobranca.fragments.bill

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cobranca.base.LocationFragment
import app.bill.AddressLookupCallback
import app.bill.BillInfoCallback
import app.bill.BillInfoClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import network.AuthInterceptor
import kotlinx.android.synthetic.main.fragment_bill_additional_info.*
import app.account.model.Address
import app.account.model.Applicant
import app.account.model.State
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import okhttp3.OkHttpClient
import security.RootDetector
import bill.ui.SpinnerItemClickListener
import app.util.MaskUtils
import app.util.MaskedInputWatcher
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class BillAdditionalInfoFragment : LocationFragment() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Parsed states with their cities, assigned in onViewCreated before either spinner reads it;
     * the restore code below picks spinner positions by indexing into this list.
     */
    lateinit var statesCities: List<State>

    /**
     * Must run after fields are restored so that their setText calls do not reach the lookup
     * watcher; calling it twice would add a second watcher and send two lookups per completed CEP.
     */
    fun initListeners() {
        // Monitor text changes on the CEP input
        // Listen for changes in the CEP EditText and fetch address if valid
        edt_cep.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Fires only when the masked text is exactly nine characters long, so each edit
                // that lands on that length starts one lookup; shorter, non-empty text leaves the
                // address group as it is.
                if (editable.length == 9) {
                    val cep: String = MaskUtils.unmask(edt_cep.text.toString())
                    showProgress(activity)

                    val client = OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build()
                    // Address lookup goes to the public ViaCEP service, without the app's
                    // credentials; AddressLookupCallback receives this fragment.
                    RetrofitFactory.create(BaseUrlProvider.forBaseUrl("https://viacep.com.br/ws/"), client, BaseAPI::class.java).run {
                        getAddressByCep(cep).enqueue(AddressLookupCallback(this@BillAdditionalInfoFragment))
                    }
                    // The address group is shown as soon as the request is queued, before any
                    // reply arrives.
                    group_address.visibility = View.VISIBLE
                } else if (editable.isEmpty()) {
                    // Clearing the field entirely hides the address group again.
                    group_address.visibility = View.GONE
                }
            }
            override fun beforeTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })

        // Observe the next button click to proceed
        btn_proceed.setOnClickListener(BillInfoClickListener(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply the CEP mask to the input field
        edt_cep.addTextChangedListener(MaskedInputWatcher(6, edt_cep))
        // Basic security check: warn if rooted device is detected
        if (RootDetector(activity).isRooted()) {
            showSimpleDialog("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", activity)
        } else {
            // Fetch fees from the API
            showProgress(activity)

            // Unlike the CEP lookup client, this one carries AuthInterceptor for requests to the
            // application API.
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(activity))
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()
            RetrofitFactory.create(BaseUrlProvider.forBaseUrl("https://application-api.service.example/v4/"), client, BaseAPI::class.java).run {
                getFees().enqueue(BillInfoCallback(this@BillAdditionalInfoFragment))
            }

        }
        // Observe checkbox selection for additional information
        cbx_additional_yes.setOnClickListener(BillInfoClickListener(this, 0))
        cbx_additional_no.setOnClickListener(BillInfoClickListener(this, 1))
        // Load Brazilian states and cities from local JSON file
        statesCities = try {
            val input = activity?.assets?.open("jsons/states_cities.json")
            val size = input!!.available()
            val buffer = ByteArray(size)
            input.read(buffer)
            input.close()

            // The TypeToken supplies the generic list type that Gson cannot recover from
            // List<State> at runtime because of type erasure.
            Gson().fromJson<List<State>>(String(buffer, StandardCharsets.UTF_8), object : TypeToken<List<State?>?>() {}.type)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }!!
        // Initialize the state spinner
        spn_state.setItemList(statesCities)
        spn_state.setHint(R.string.state)
        spn_city.setHint(R.string.city)
        // Handle state selection
        spn_state.setOnItemClickListener(SpinnerItemClickListener(this@BillAdditionalInfoFragment))
        // Restore the additional info selection
        val initialState = when ((activity as BillManagementActivity).extras.getBoolean("additional")) {
            true -> cbx_additional_yes
            false -> cbx_additional_no
        }
        initialState.callOnClick()

        // A stored buyer takes precedence: the separate email and address extras are read only
        // when this is null.
        val buyer = (activity as BillManagementActivity).extras.getSerializable("buyer") as Applicant?
        if (buyer == null) {
            // Without a stored buyer, restore the stored e-mail and address
            if ((activity as BillManagementActivity).extras.getString("email") != null) {
                edt_email.setText((activity as BillManagementActivity).extras.getString("email"))
            }
            if ((activity as BillManagementActivity).extras.getSerializable("address") != null) {
                (activity as BillManagementActivity).extras.getSerializable("address").let {
                    val address = it as Address
                    edt_cep.setText(address.zipCode.toString())
                    edt_address.setText(address.street.toString())
                    edt_address_number.setText(address.houseNumber.toString())
                    edt_address_complement.setText(address.complement.toString())
                    edt_address_neighborhood.setText(address.neighborhood.toString())

                    // Select the saved state, then look up the saved city within it
                    var i = 0
                    // Finds the saved state by uf and loads its cities; with no match the city
                    // search below is skipped.
                    while (i < statesCities.size) {
                        when (statesCities[i].uf) {
                            address.state.uf -> {
                                spn_state.setSelectedItem(i)
                                spn_city.setItemList(statesCities[i].cities)
                                break
                            }
                        }
                        i++
                    }

                    // i still holds the matched state, so the city search covers only that state's
                    // list; a city match selects it and returns through the inline let, ending
                    // onViewCreated after wiring the listeners.
                    if (i < statesCities.size) for (c in 0..statesCities[i].cities.size - 1) {
                        when (statesCities[i].cities[c].name) {
                            address.city.name -> {
                                spn_city.setSelectedItem(c)

                                initListeners()

                                return
                            }
                        }
                    }
                }
                // Reached when the state or city has no match; the spinners keep whatever partial
                // selection was made.
                initListeners()

                return
            }

            // No stored address, so only the e-mail, if present, was restored.
            initListeners()

            return
        }

        // The address fields are shown whenever a stored buyer exists, even when that buyer has no
        // address.
        group_address.visibility = View.VISIBLE
        // Restore the stored buyer's data
        edt_email.setText(buyer.email)
        buyer.address?.let { address ->
            edt_cep.setText(address.zipCode)
            edt_address.setText(address.street)
            edt_address_number.setText(address.houseNumber)
            edt_address_complement.setText(address.complement)
            edt_address_neighborhood.setText(address.neighborhood)

            // Select the saved state, then look up the saved city within it
            var i = 0
            // Same state-then-city search as the extras branch, reading the buyer's address; an
            // unmatched state or city falls through to initListeners at the end.
            while (i < statesCities.size) {
                when (statesCities[i].uf) {
                    address.state.uf -> {
                        spn_state.setSelectedItem(i)
                        spn_city.setItemList(statesCities[i].cities)
                        break
                    }
                }
                i++
            }

            if (i < statesCities.size) for (c in 0..statesCities[i].cities.size - 1) {
                when (statesCities[i].cities[c].name) {
                    address.city.name -> {
                        spn_city.setSelectedItem(c)

                        initListeners()

                        return
                    }
                }
            }
        }


        // Reached when the buyer has no address or no matching state or city.
        initListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // Passing false for attachToRoot lets the fragment manager attach the view; the synthetic
        // view properties used in onViewCreated resolve against this inflated layout.
        return inflater.inflate(R.layout.fragment_bill_additional_info, container, false)
    }
}
