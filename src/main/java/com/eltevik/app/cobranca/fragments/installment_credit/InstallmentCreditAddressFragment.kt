/*
 * Collects the address step of an installment credit draft. onViewCreated masks the postal-code
 * field and parses the bundled states_cities.json asset into a list of states with Gson. It then
 * fills the state spinner, loads the draft from the local database and restores its address,
 * selecting the matching state and city by value. A text watcher on the postal code sends the
 * unmasked code to a remote lookup once the masked text reaches nine characters, and
 * AddressLookupCallback handles the asynchronous reply. The isConfirmation argument, kept in a
 * field, decides where the back action leads.
 */
package com.eltevik.app.cobranca.fragments.installment_credit

import app.account.model.State as States
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.cobranca.base.LocationFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import app.installment.credit.AddressLookupCallback
import app.installment.credit.InstallmentCreditAddressFragmentArgs
import app.account.listener.ActionClickListener
import app.account.listener.BundleFactory
import app.account.listener.NavigationHelper
import app.bill.MaskWatcherBinder
import app.cobranca.model.Draft
import okhttp3.OkHttpClient
import bill.ui.SpinnerItemClickListener
import app.util.MaskUtils
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class InstallmentCreditAddressFragment : LocationFragment() {

    var states: List<States>? = null
    lateinit var mDraft: Draft
    var isConfirmation: Boolean = false

    val args: InstallmentCreditAddressFragmentArgs by navArgs()

    /**
     * Only text written after this watcher is installed can start a lookup. onViewCreated relies
     * on this to restore a saved address without overwriting it.
     */
    fun setupPostalCodeWatcher() {
        requireView().findViewById<EditText>(R.id.edt_postal_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This fires on every edit, so each return to nine characters sends a new request.
                // For example, deleting one digit and typing it again triggers a second lookup.
                val length = s.toString().length
                // A complete masked postal code has 9 characters: look up its address
                if (length == 9) {
                    // The value is read back from the field rather than from s. Its unmasked form
                    // goes into the request.
                    val cep = MaskUtils.unmask(requireView().findViewById<EditText>(R.id.edt_postal_code).text.toString())
                    // The progress indicator is shown before the request is queued, and nothing in
                    // this method hides it.
                    showProgress(activity)
                    // Each lookup request goes without the app's credentials, waits at most 10 s
                    // to connect and 60 s for a read.
                    val client = OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build()
                    // A fresh client and Retrofit service are built for every lookup.
                    val call = RetrofitFactory.create(BaseUrlProvider.forBaseUrl("https://viacep.com.br/ws/"), client, BaseAPI::class.java)
                        .getAddressByCep(cep)
                    // enqueue runs the call asynchronously and reports to AddressLookupCallback,
                    // which receives this fragment.
                    call.enqueue(AddressLookupCallback(this@InstallmentCreditAddressFragment))
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MaskWatcherBinder.addMaskWatcher(6, requireView().findViewById(R.id.edt_postal_code), requireView().findViewById(R.id.edt_postal_code))

        states = try {
            // The !! turns a missing activity or asset manager into a NullPointerException, which
            // the IOException handler below does not catch.
            val inputStream: InputStream = activity?.assets?.open("jsons/states_cities.json")!!
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, StandardCharsets.UTF_8)
            val gson = Gson()
            // TypeToken keeps the generic List<States?> type, so Gson builds State objects instead
            // of plain maps.
            val type = object : TypeToken<List<States?>?>() {}.type
            gson.fromJson(json, type)
        } catch (ex: IOException) {
            ex.printStackTrace()
            // After an IOException, states is null, and that null is what the state spinner
            // receives.
            null
        }

        requireView().findViewById<CustomSpinner>(R.id.csp_state).setItemList(states)
        requireView().findViewById<CustomSpinner>(R.id.csp_state).setHint(R.string.state)
        requireView().findViewById<CustomSpinner>(R.id.csp_city).setHint(R.string.city)
        // Picking a state is handled by SpinnerItemClickListener with this fragment.
        requireView().findViewById<CustomSpinner>(R.id.csp_state).setOnItemClickListener(SpinnerItemClickListener(this))

        isConfirmation = args.isConfirmation

        // Both !! require an initialised database and a stored draft matching draftId; otherwise
        // onViewCreated throws.
        mDraft = MyApplication.database!!.draftDao().getById(args.draftId)!!
        // When a saved address exists, the postal code is written before the watcher is installed,
        // so no lookup replaces the saved fields.
        if (!mDraft.address.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.edt_postal_code).setText(mDraft.zipCode)

            if (mDraft.address != null) {
                requireView().findViewById<EditText>(R.id.edt_address).setText(mDraft.address)
                requireView().findViewById<EditText>(R.id.edt_address_number).setText(mDraft.addressNumber)
                requireView().findViewById<EditText>(R.id.edt_address_complement).setText(mDraft.addressComplement)
                requireView().findViewById<EditText>(R.id.edt_address_neighborhood).setText(mDraft.addressNeighborhood)

                // Select the draft's state and load its cities
                var stateIndex = 0
                // This is a linear search by uf. When no state matches, for example with 27
                // states, the loop ends with stateIndex at 27 and the city list is never set.
                while (stateIndex < states!!.size) {
                    if (states!!.get(stateIndex).uf == mDraft.state) {
                        requireView().findViewById<CustomSpinner>(R.id.csp_state).setSelectedItem(stateIndex)
                        requireView().findViewById<CustomSpinner>(R.id.csp_city).setItemList(states!!.get(stateIndex).cities)
                        break
                    }
                    stateIndex++
                }

                // getOrNull turns an unmatched stateIndex into zero iterations. With stateIndex
                // equal to the list size, the range is 0 until 0.
                for (index in 0 until (states!!.getOrNull(stateIndex)?.cities?.size ?: 0)) {
                    if (states!!.get(stateIndex).cities.get(index).name == mDraft.city) {
                        requireView().findViewById<CustomSpinner>(R.id.csp_city).setSelectedItem(index)
                        break
                    }
                }
            }
            setupPostalCodeWatcher()
        } else {
            // Here the watcher is installed first, so writing the saved zipCode fires
            // onTextChanged. A nine-character value starts a lookup at once.
            setupPostalCodeWatcher()
            requireView().findViewById<EditText>(R.id.edt_postal_code).setText(mDraft.zipCode)
        }

        requireView().findViewById<Button>(R.id.btn_proceed).setOnClickListener(ActionClickListener(this))

        val onBackPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Coming from confirmation, back returns there. Otherwise it goes to the personal
                // data step with isConfirmation false.
                if (isConfirmation) {
                    NavigationHelper.navigateWithArg("draftId", mDraft.draftId, this@InstallmentCreditAddressFragment.findNavController(), R.id.action_installmentCreditAddressFragment_to_installmentCreditConfirmationFragment2, null)
                } else {
                    val draftId = mDraft.draftId
                    this@InstallmentCreditAddressFragment.findNavController().navigate(R.id.action_installmentCreditAddressFragment_to_installmentCreditPersonalDataFragment, BundleFactory.createBundle("draftId", draftId, "isConfirmation", false), null)
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated unattached, and the fragment manager places it in container.
        return inflater.inflate(R.layout.fragment_installment_credit_address, container, false)
    }

}
