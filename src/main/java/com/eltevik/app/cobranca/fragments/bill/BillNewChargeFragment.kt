/*
 * Drives the form for creating a new charge for a buyer. It builds two tabs, one for a single
 * payment and one for an installment plan, fills the buyer and charge fields from the extras of
 * the hosting BillManagementActivity, and looks the buyer up remotely by document. onViewCreated
 * either fills the fields and calls setupFormListeners directly, or starts fetchBuyerByDocument
 * and returns, in which case the lookup callback calls setupFormListeners once the reply arrives.
 * The installment watchers and the tab listener keep edt_total_value equal to count times
 * installment value while the installment tab is shown, and savedTotalValue carries the
 * single-payment total across tab switches. Each buyer lookup builds its own HTTP client and
 * Retrofit service and writes its result into buyer and the document, name and phone fields.
 */
package com.eltevik.app.cobranca.fragments.bill

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cobranca.base.LocationFragment
import app.bill.BillChargeClickListener
import app.bill.BuyerLookupCallback
import app.bill.MaskWatcherBinder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import app.forms.FieldErrorBinderB as FieldErrorBinder
import app.forms.NumberInputHelper
import app.callback2.BaseUrlProvider
import app.forms.IntFieldParser
import app.callback2.RetrofitFactory
import http.HttpClient
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_bill_new_charge.*
import payroll.PayrollLoanSimulation
import app.account.model.Applicant
import app.account.model.ErrorBody
import app.account.model.PhoneNumber as Phone
import app.account.model.ProfileResponse
import api.ApiCallback
import network.AuthInterceptor
import retrofit2.Call
import security.RootDetector
import app.concurrent.TimeoutConfig
import app.util.DocumentMaskWatcher
import app.util.MaskedInputWatcher
import app.util.SessionPrefs as SharedPreferencesUtils

/**
 * Every widget is reached through kotlinx synthetic properties, which resolve against the
 * fragment's view, so these members may touch widgets only between onCreateView and the view's
 * destruction; every extras read casts activity to BillManagementActivity and throws if the
 * fragment is hosted by any other activity.
 */
class BillNewChargeFragment : LocationFragment() {

    /**
     * Total last typed on the single-payment tab, kept as the field's text. It is saved when the
     * installment tab is selected and the field is non-empty, and written back when tab 0 is
     * selected, so 150,00 typed there survives a visit to the installment tab. It starts as
     * "0.00".
     */
    var savedTotalValue = "0.00"

    companion object {
        /**
         * Index of the single-payment tab; the installment tab is defaultPosition + 1.
         * onViewCreated selects tabs by the literal indexes 0 and 1, so both agree only while this
         * stays 0.
         */
        const val defaultPosition = 0
    }

    /**
     * Buyer the charge is for: taken from the "buyer" extra, replaced when a lookup returns a
     * payload with an id, and set back to null when a lookup returns none.
     */
    var buyer: Applicant? = null

    /**
     * Order matters here: both tabs exist before one is selected, and the mask watchers are
     * attached before any setText, so prefilled text passes through them. The starting tab is
     * selected before setupFormListeners adds the tab listener, so this first selection does not
     * run the listener's save-and-recompute logic.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.title = "Nova Cobrança"

        tab_layout.addTab(tab_layout.newTab())
        tab_layout.addTab(tab_layout.newTab())

        // Both tabs get the installment_tab_layout view; the casts to TextView throw if that
        // layout has no title view.
        tab_layout.getTabAt(defaultPosition)?.setCustomView(R.layout.installment_tab_layout)
        (tab_layout.getTabAt(defaultPosition)?.customView?.findViewById<View>(R.id.title) as TextView).text = "À Vista"

        tab_layout.getTabAt(defaultPosition + 1)?.setCustomView(R.layout.installment_tab_layout)
        (tab_layout.getTabAt(defaultPosition + 1)?.customView?.findViewById<View>(R.id.title) as TextView).text = "Parcelado"

        // Mask watchers are attached once, here, and setupFormListeners adds its own watchers
        // after them, so each edit runs the mask watcher before the form logic. The numeric
        // arguments are passed to the helpers as given.
        edt_document.addTextChangedListener(DocumentMaskWatcher(edt_document))
        MaskWatcherBinder.addMaskWatcher(4, edt_phone, edt_phone)
        MaskWatcherBinder.addMaskWatcher(7, edt_installment_value, edt_installment_value)
        MaskWatcherBinder.addMaskWatcher(7, edt_total_value, edt_total_value)
        edt_date.addTextChangedListener(MaskedInputWatcher(9, edt_date))

        // The "tab" extra picks the starting tab. 0 opens the single-payment tab with an editable
        // total and hidden installment fields; any other value opens the installment tab with the
        // total locked, because there it is computed.
        if ((activity as BillManagementActivity).extras.getInt("tab") == 0) {
            tab_layout.getTabAt(0)!!.select()
            edt_total_value.isEnabled = true
            installment_group.visibility = View.GONE
        } else {
            tab_layout.getTabAt(1)!!.select()
            edt_total_value.isEnabled = false
            installment_group.visibility = View.VISIBLE
        }

        // A "buyer" extra with an id triggers a remote refresh by its document and an early
        // return; one without an id only fills document and name. The document!! throws if a buyer
        // with an id has no document.
        val serializable = (activity as BillManagementActivity).extras.getSerializable("buyer") as Applicant?
        if (serializable != null) {
            buyer = (activity as BillManagementActivity).extras.getSerializable("buyer") as Applicant?

            if (serializable.id != null) {
                // The lookup callback sets up the form listeners itself
                fetchBuyerByDocument(buyer?.document!!)
                return
            }
            edt_document.setText(buyer?.document)
            edt_name.setText(buyer?.name)
        } else {
            // With no buyer extra, a "consult_margin_data" simulation is tried next; without that,
            // the plain document, name and phone extras are copied in, each only when present.
            val data = (activity as BillManagementActivity).extras.getParcelable<PayrollLoanSimulation>("consult_margin_data")
            if (data != null) {
                // Formats the 11-digit document as 000.000.000-00
                val parts = data.buyerDocument!!.toString().padStart(11, '0').chunked(3)
                fetchBuyerByDocument("${parts[0]}.${parts[1]}.${parts[2]}-${parts[3]}")
                // The name is set while the lookup runs; a lookup that finds a buyer overwrites
                // it, and one that finds none clears it.
                edt_name.setText(data.buyerName)
                return
            } else {
                if ((activity as BillManagementActivity).extras.getString("document") != null) {
                    edt_document.setText(
                        (activity as BillManagementActivity).extras.getString("document")
                    )
                }

                if ((activity as BillManagementActivity).extras.getString("name") != null) {
                    edt_name.setText((activity as BillManagementActivity).extras.getString("name"))
                }

                if ((activity as BillManagementActivity).extras.getSerializable("phone") != null) {
                    val phone = (activity as BillManagementActivity).extras.getSerializable("phone") as Phone
                    // The phone is shown as "(area) number", the same format the lookup uses for
                    // the buyer's first phone.
                    edt_phone.setText("(${phone.areaCode}) ${phone.number}")
                }
            }
        }
        setupFormListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bill_new_charge, container, false)
    }

    /**
     * Called from onViewCreated and again from every outcome of fetchBuyerByDocument; each call
     * adds another set of text watchers and another tab listener to the same views instead of
     * replacing the earlier ones.
     */
    fun setupFormListeners() {
        // Local to this call and shared only with the document watcher created just below.
        var isSearching = false
        edt_document.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // 14 and 18 are the masked lengths of a CPF and a CNPJ
                when (editable.toString().length) {
                    // A length of 14 or 18 with the flag clear starts a lookup and sets the flag;
                    // the next time the text reaches either length, the flag is only cleared, so
                    // such hits alternate between searching and not. Any other length leaves the
                    // flag untouched.
                    14, 18 -> if (!isSearching) {
                        isSearching = true
                        searchBuyerByDocument()
                    } else {
                        isSearching = false
                    }
                }
            }
        })

        // Charge fields from the extras are copied in before the installment watchers are
        // attached, so these setText calls do not recompute the total.
        if ((activity as BillManagementActivity).extras.getString("installment_number") != null) {
            edt_installments_number.setText(
                (activity as BillManagementActivity).extras.getString("installment_number")
            )
        }

        if ((activity as BillManagementActivity).extras.getString("installment_value") != null) {
            edt_installment_value.setText(
                (activity as BillManagementActivity).extras.getString("installment_value")
            )
        }

        if ((activity as BillManagementActivity).extras.getString("total_value") != null) {
            edt_total_value.setText(
                (activity as BillManagementActivity).extras.getString("total_value")
            )
        }

        if ((activity as BillManagementActivity).extras.getString("date") != null) {
            edt_date.setText(
                (activity as BillManagementActivity).extras.getString("date")
            )
        }

        if ((activity as BillManagementActivity).extras.getString("description") != null) {
            edt_description.setText(
                (activity as BillManagementActivity).extras.getString("description")
            )
        }

        edt_installments_number.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Both fields' errors are cleared first, so a fixed value drops a stale error even
            // when the total is not recomputed. The casts assume each field sits two levels inside
            // its TextInputLayout and throw otherwise.
            override fun afterTextChanged(editable: Editable) {
                (edt_installments_number.parent.parent as TextInputLayout).error = null
                (edt_installments_number.parent.parent as TextInputLayout).isErrorEnabled = false

                (edt_installment_value.parent.parent as TextInputLayout).error = null
                (edt_installment_value.parent.parent as TextInputLayout).isErrorEnabled = false

                // Nothing is computed while either field is empty, so the total keeps its last
                // value.
                if (edt_installments_number.length() > 0 && edt_installment_value.length() > 0) {
                    // Only the exact text "0" is rejected. The count is tested before the value,
                    // so when both are "0" only the count field shows an error.
                    if (edt_installments_number.text.toString() == "0") {
                        FieldErrorBinder.bindError(
                            edt_installments_number, (edt_installments_number.parent.parent as TextInputLayout)
                        )
                        return
                    }

                    if (edt_installment_value.text.toString() == "0") {
                        FieldErrorBinder.bindError(
                            edt_installment_value, (edt_installment_value.parent.parent as TextInputLayout)
                        )
                        return
                    }

                    // Example: 3 installments of 12,50 give 37.5, which "#.00" formats as "37.50"
                    // using the default locale's decimal separator; a product of 0.5 would format
                    // as ".50".
                    val total = DecimalFormat("#.00").format(
                        IntFieldParser.parseInt(edt_installments_number) * NumberInputHelper.readMoney(
                            edt_installment_value, "unmaskMoney(edt_installment_value.text.toString())"
                        )
                    )
                    edt_total_value.setText(total)
                }
            }
        })

        // Runs the same steps as the count watcher, so editing either field keeps the total in
        // step.
        edt_installment_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                (edt_installments_number.parent.parent as TextInputLayout).error = null
                (edt_installments_number.parent.parent as TextInputLayout).isErrorEnabled = false

                (edt_installment_value.parent.parent as TextInputLayout).error = null
                (edt_installment_value.parent.parent as TextInputLayout).isErrorEnabled = false

                if (edt_installments_number.length() > 0 && edt_installment_value.length() > 0) {
                    if (edt_installments_number.text.toString() == "0") {
                        FieldErrorBinder.bindError(
                            edt_installments_number, (edt_installments_number.parent.parent as TextInputLayout)
                        )
                        return
                    }

                    if (edt_installment_value.text.toString() == "0") {
                        FieldErrorBinder.bindError(
                            edt_installment_value, (edt_installment_value.parent.parent as TextInputLayout)
                        )
                        return
                    }

                    val total = DecimalFormat("#.00").format(
                        IntFieldParser.parseInt(edt_installments_number) * NumberInputHelper.readMoney(
                            edt_installment_value, "unmaskMoney(edt_installment_value.text.toString())"
                        )
                    )
                    edt_total_value.setText(total)
                }
            }
        })

        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    // Single-payment tab: the total becomes editable again and is overwritten with
                    // savedTotalValue, which discards the computed installment total.
                    defaultPosition -> {
                        edt_total_value.isEnabled = true

                        installment_group.visibility = View.GONE
                        edt_total_value.setText(savedTotalValue)
                    }
                    defaultPosition + 1 -> {
                        edt_total_value.isEnabled = false

                        // Saved only when non-empty, so an empty field does not erase the last
                        // typed total.
                        if (edt_total_value.text.toString().isNotEmpty()) {
                            savedTotalValue = edt_total_value.text.toString()
                        }

                        (edt_installment_value.parent.parent as TextInputLayout).error = null
                        (edt_installment_value.parent.parent as TextInputLayout).isErrorEnabled = false

                        (edt_installments_number.parent.parent as TextInputLayout).error = null
                        (edt_installments_number.parent.parent as TextInputLayout).isErrorEnabled = false

                        // Same rules as the watchers, except that a missing count or value sets
                        // the total to "0" instead of keeping its last value.
                        if (edt_installment_value.length() > 0 && edt_installments_number.length() > 0) {
                            if (edt_installments_number.text.toString() == "0") {
                                FieldErrorBinder.bindError(
                                    edt_installments_number, (edt_installments_number.parent.parent as TextInputLayout)
                                )
                            } else if (edt_installment_value.text.toString() == "0") {
                                FieldErrorBinder.bindError(
                                    edt_installment_value, (edt_installment_value.parent.parent as TextInputLayout)
                                )
                            } else {
                                val total = DecimalFormat("#.00").format(
                                    IntFieldParser.parseInt(edt_installments_number) * NumberInputHelper.readMoney(
                                        edt_installment_value, "unmaskMoney(edt_installment_value.text.toString())"
                                    )
                                )
                                edt_total_value.setText(total)
                            }
                        } else {
                            edt_total_value.setText("0")
                        }

                        installment_group.visibility = View.VISIBLE
                    }
                }
            }

            // Reselecting the current tab does nothing, so the total is left as it is.
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // The three click handlers share BillChargeClickListener and are told apart by the index
        // passed along with the fragment.
        img_calendar.setOnClickListener(BillChargeClickListener(this, 0))

        img_search.setOnClickListener(BillChargeClickListener(this, 1))

        btn_proceed.setOnClickListener(BillChargeClickListener(this, 2))
    }

    /**
     * Looks the buyer up by the document field's current text and hands the reply to
     * BuyerLookupCallback; this method itself does not call setupFormListeners afterwards.
     */
    private fun searchBuyerByDocument() {
        // If RootDetector reports the device as rooted, a dialog is shown and no request is made;
        // this happens before the progress indicator appears.
        if (RootDetector(activity).isRooted()) {
            showSimpleDialog(
                "Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", activity
            )
            return
        }

        showProgress(activity)

        // A new client is built on every call with AuthInterceptor attached; the connect and read
        // timeouts come from TimeoutConfig.checkDuration for the "timeout" key, with 60 and 10
        // seconds passed in.
        val builder = HttpClient.HttpClientBuilder()
        builder.interceptors.add(AuthInterceptor(activity))
        val unit = TimeUnit.SECONDS
        builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
        builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
        val client = HttpClient(builder)
        val api = RetrofitFactory.create(BaseUrlProvider.create("https://application-api.example/v4/"), client, BaseAPI::class.java) as BaseAPI
        // The profile id from session preferences and the masked document text are sent as they
        // are.
        val request: Call<ProfileResponse> = api.getBuyer(SharedPreferencesUtils.getProfileId(activity), edt_document.text.toString())
        request.enqueue(BuyerLookupCallback(this))
    }

    /**
     * Public so that onViewCreated can refresh a prefilled buyer. It sends the same request as
     * searchBuyerByDocument, but for the given document and with an inline callback that wires the
     * form afterwards.
     */
    fun fetchBuyerByDocument(document: String) {
        if (RootDetector(activity).isRooted()) {
            showSimpleDialog(
                "Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", activity
            )
            return
        }

        showProgress(activity)

        val builder = HttpClient.HttpClientBuilder()
        builder.interceptors.add(AuthInterceptor(activity))
        val unit = TimeUnit.SECONDS
        builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
        builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
        val client = HttpClient(builder)
        val request: Call<ProfileResponse> = (RetrofitFactory.create(BaseUrlProvider.create("https://application-api.example/v4/"), client, BaseAPI::class.java) as BaseAPI)
            .getBuyer(SharedPreferencesUtils.getProfileId(activity), document)
        // Each outcome dismisses the progress indicator first and then returns if the fragment is
        // detached or has no view, because the synthetic widget access below needs a live view.
        request.enqueue(object : ApiCallback<ProfileResponse>() {
            override fun onError(errorBody: ErrorBody) {
                dismissProgress()
                if (!isAdded || view == null) return
                // The error message is shown, and setupFormListeners still runs, so the form stays
                // usable after a failed lookup.
                showSimpleDialog("Oops", errorBody.message, activity)
                setupFormListeners()
            }

            override fun onSuccess(response: ProfileResponse?) {
                dismissProgress()
                if (!isAdded || view == null) return
                // A reply counts as a match only when both the payload and its id are present; the
                // first phone in the list, if there is one, fills the phone field.
                if (response?.payload != null && response.payload?.id != null) {
                    buyer = response.payload
                    edt_document.setText(buyer?.document)
                    edt_name.setText(buyer?.name)
                    val phone = buyer?.phones?.firstOrNull()
                    if (phone != null) {
                        edt_phone.setText("(${phone.areaCode}) ${phone.number}")
                    }
                } else {
                    // No match clears buyer, stores null under the "buyer" extra so that later
                    // reads of it find none, and empties the document, name and phone fields.
                    buyer = null
                    (activity as BillManagementActivity).extras.putSerializable("buyer", null)
                    edt_document.setText("")
                    edt_name.setText("")
                    edt_phone.setText("")
                }
                // The early returns in onViewCreated skip its own setupFormListeners, so the form
                // is wired here once the response is applied.
                setupFormListeners()
            }

            // Transport failures show the throwable's message, which may be null.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                dismissProgress()
                if (!isAdded || view == null) return
                showSimpleDialog("Oops", t.message, activity)
                setupFormListeners()
            }
        })
    }
}
