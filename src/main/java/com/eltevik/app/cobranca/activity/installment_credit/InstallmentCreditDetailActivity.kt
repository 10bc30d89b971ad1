/*
 * Shows one installment-credit transaction. onCreate binds the extra value views and reads
 * transaction_id from the nested "bundle" extra, and every onResume calls refresh, which fetches
 * the transaction and fills the screen. A successful response sets the header texts, optional
 * value rows, the status colour and, behind a feature flag, the accept button. It then builds four
 * tabs (attachments, information, history, installments) and passes the returned coordinates to
 * the map. statusText, viewPager, tabLayout, mapHelper and position are used here but declared in
 * the parent class.
 */
package com.eltevik.app.cobranca.activity.installment_credit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.model.ErrorBody
import app.account.model.Installment
import app.cobranca.base.HistoryDetailFragment
import app.installment.credit.InstallmentDetailFragment
import app.listeners.TabsAdapter
import app.loan.ui.LoanDetailFragment
import app.cobranca.viewmodel.AttachmentFragment
import app.ui.listener.MultiClickListener
import app.util.AppUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.DetailActivity
import api.ApiCallback
import api.ApiClient
import response.CreateBillResponse
import retrofit2.Call
import java.io.Serializable

open class InstallmentCreditDetailActivity : DetailActivity() {
    companion object {
        /**
         * Index of the attachments tab, the first of the four fragments the adapter receives.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created in onCreate. refresh runs from onResume, which comes after onCreate, so the lateinit
     * is set before it is read.
     */
    lateinit var api: ApiClient

    lateinit var releasedValueLabel: TextView
    lateinit var releasedValue: TextView
    lateinit var taxesLabel: TextView
    lateinit var taxesValue: TextView
    lateinit var netValueLabel: TextView
    lateinit var netValue: TextView

    /**
     * Comes from the launching bundle. If the key is missing, it stays null and the request is
     * sent with null.
     */
    var transactionId: String? = null

    /**
     * Rebuilt on every successful refresh and passed, nested under "bundle", to the information
     * tab's fragment.
     */
    var buyerData: Bundle? = null

    /**
     * The detail request's callback; MultiClickListener reaches the screen through activity.
     */
    abstract inner class ProposalCallback : ApiCallback<CreateBillResponse>() {
        val activity: InstallmentCreditDetailActivity = this@InstallmentCreditDetailActivity
    }

    /**
     * Shows the progress dialog, then enqueues the detail request. Each of the three callbacks
     * dismisses the dialog. Because onResume calls this method, every return to the screen
     * refetches the data and replaces the tab adapter.
     */
    override fun refresh() {
        AppUtils.showProgress(this)

        val call = api.service.getInstallmentCredit(transactionId)

        call.enqueue(object : ProposalCallback() {
            override fun onSuccess(obj: CreateBillResponse) {
                val webResponse = obj as CreateBillResponse?


                if (webResponse!!.data.status != null) {
                    // The value rows, colour and accept button are updated only when the response
                    // has a status. Without a status they keep whatever state the layout or an
                    // earlier refresh left.
                    webResponse.data.status?.let {
                        statusText.setVisibility(View.VISIBLE)
                        statusText.setText(webResponse.data.status)
                    }
                    // A value that is present shows its label and text together. A null value
                    // hides nothing, so a row revealed by an earlier refresh stays visible with
                    // its old text.
                    webResponse.data.releasedValue?.let {
                        releasedValueLabel.setVisibility(View.VISIBLE)
                        releasedValue.setVisibility(View.VISIBLE)
                        releasedValue.setText(webResponse.data.releasedValue)
                    }
                    webResponse.data.taxes?.let {
                        taxesLabel.setVisibility(View.VISIBLE)
                        taxesValue.setVisibility(View.VISIBLE)
                        taxesValue.setText(webResponse.data.taxes)
                    }
                    webResponse.data.netValue?.let {
                        netValueLabel.setVisibility(View.VISIBLE)
                        netValue.setVisibility(View.VISIBLE)
                        netValue.setText(webResponse.data.netValue)
                    }

                    // Only a seven-character string such as #1A2B3C is parsed, which fits the
                    // #RRGGBB form; other lengths leave the current colour. Color.parseColor
                    // throws IllegalArgumentException for a seven-character string that is not a
                    // valid colour.
                    if (webResponse.data.statusColor.length == 7)
                        statusText.setTextColor(Color.parseColor(webResponse.data.statusColor))

                    // Feature flags are read from the private "features" preferences, where a
                    // missing key counts as false.
                    val sharedPrefs = applicationContext?.getSharedPreferences(
                        "features", Context.MODE_PRIVATE
                    )

                    if (sharedPrefs?.getBoolean("CRIACAO_TRANSACAO_CREDITO_PARCELADO", false)!!) {
                        // With the flag on, the accept button shows only for these two exact,
                        // case-sensitive status strings. Any other status, or the flag off, sets
                        // it to GONE.
                        if (webResponse.data.status == "Proposta pendente de contratação" || webResponse.data.status == "Proposta pendente de ação") {
                            acceptButton.setVisibility(View.VISIBLE)
                            // The listener receives the callback object, whose activity field
                            // links back to this screen, together with the full response.
                            acceptButton.setOnClickListener(
                                MultiClickListener(
                                    this,
                                    webResponse
                                )
                            )
                        } else {
                            acceptButton.setVisibility(View.GONE)
                        }
                    } else {
                        acceptButton.setVisibility(View.GONE)
                    }
                }

                // These texts sit outside the status check, so they update on every successful
                // response.
                nameText.setText(webResponse.data.name)
                installmentsText.setText(webResponse.data.installmentsInfo)
                requestedValueText.setText(webResponse.data.requestedValue)

                val buyerInfo = webResponse.data.buyer

                // Packs the buyer fields and the observation into the bundle the information tab
                // reads. If references is not Serializable, the cast throws ClassCastException.
                buyerData  = Bundle().apply {
                    putString("document", buyerInfo.document)
                    putString("phone", buyerInfo.phone)
                    putString("birthday", buyerInfo.birthday)
                    putString("postal_code", buyerInfo.postalCode)
                    putString("observation", webResponse.data.observation)
                    putSerializable("references", buyerInfo.references as Serializable?)
                }

                // Receives the type key, this transaction's id, and the attachment types, statuses
                // and items from the response.
                val attachmentFragment = AttachmentFragment.newInstance(
                    "INSTALLMENT_CREDIT",
                    transactionId,
                    webResponse.data.attachmentTypes,
                    webResponse.data.attachmentStatus,
                    webResponse.data.attachments,
                    true
                )

                val loanFragment = LoanDetailFragment().apply {
                    arguments = Bundle().apply {
                        putBundle("bundle", buyerData)
                    }
                }


                val historyFragment = HistoryDetailFragment.newInstance(webResponse.data.history)

                val installments: List<Installment> = webResponse.data.installmentList

                // The installment list travels as a Gson JSON string, so the fragment must
                // deserialize it back into Installment items.
                val installmentsFragment = InstallmentDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString("installment_list", Gson().toJson(installments))
                    }
                }
                // The order of fragments here fixes the tab order, and the index-based tab setup
                // below depends on it.
                mapHelper = TabsAdapter(
                    supportFragmentManager,
                    attachmentFragment,
                    loanFragment,
                    historyFragment,
                    installmentsFragment,
                )

                // The adapter is set before any getTabAt call. If tabs 0 to 3 do not exist
                // afterwards, the !! calls throw NullPointerException.
                viewPager.setAdapter(mapHelper)
                // Each tab gets the same custom layout and then its own title and icon; index 0 is
                // the attachments fragment.
                tabLayout.getTabAt(DEFAULT_INDEX)!!.setCustomView(R.layout.custom_detail_tab_layout)

                tabLayout.getTabAt(DEFAULT_INDEX)!!.customView!!.findViewById<TextView>(R.id.title).text =
                    "Anexos"

                tabLayout.getTabAt(DEFAULT_INDEX)!!.customView!!.findViewById<ImageView>(R.id.icon)
                    .setImageDrawable(getDrawable(R.drawable.ic_attachment))

                // Index 1 matches loanFragment, which shows the buyerData bundle.
                tabLayout.getTabAt(1)!!.setCustomView(R.layout.custom_detail_tab_layout)
                tabLayout.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.title).text =
                    "Informações"
                tabLayout.getTabAt(1)!!.customView!!.findViewById<ImageView>(R.id.icon)
                    .setImageDrawable(getDrawable(R.drawable.ic_info))

                tabLayout.getTabAt(2)!!.setCustomView(R.layout.custom_detail_tab_layout)
                tabLayout.getTabAt(2)!!.customView!!.findViewById<TextView>(R.id.title).text =
                    "Histórico"
                tabLayout.getTabAt(2)!!.customView!!.findViewById<ImageView>(R.id.icon)
                    .setImageDrawable(getDrawable(R.drawable.ic_history))

                tabLayout.getTabAt(3)!!.setCustomView(R.layout.custom_detail_tab_layout)
                tabLayout.getTabAt(3)!!.customView!!.findViewById<TextView>(R.id.title).text =
                    "Parcelas"
                tabLayout.getTabAt(3)!!.customView!!.findViewById<ImageView>(R.id.icon)
                    .setImageDrawable(getDrawable(R.drawable.ic_money))

                // loadMap runs only after position holds this response's coordinates.
                position = LatLng(
                    webResponse.data.latitude, webResponse.data.longitude
                )
                loadMap()

                // In the success path the dialog is dismissed last, after the tabs and map are set
                // up.
                AppUtils.dismissProgress(this@InstallmentCreditDetailActivity)

            }

            // Server-reported errors show the error body's message with a "Voltar" button.
            // Transport failures below show the throwable's message instead.
            override fun onError(errorResponse: ErrorBody) {
                AppUtils.dismissProgress(this@InstallmentCreditDetailActivity)

                showAlertWithButton(
                    "Oops",
                    errorResponse.message,
                    "Voltar"
                )
            }

            override fun onFailure(call: Call<CreateBillResponse>?, t: Throwable) {
                AppUtils.dismissProgress(this@InstallmentCreditDetailActivity)

                showAlertWithButton(
                    "Oops",
                    t.message,
                    "Ok"
                )
            }
        })
    }

    /**
     * Binds the value-row views and reads the transaction id; the request itself waits for
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = ApiClient(this)
        releasedValueLabel = findViewById(R.id.released_value_label)
        releasedValue = findViewById(R.id.released_value)
        taxesLabel = findViewById(R.id.taxes_label)
        taxesValue = findViewById(R.id.taxes_value)
        netValueLabel = findViewById(R.id.net_value_label)
        netValue = findViewById(R.id.net_value)

        if (intent != null) {
            // The !! throws when the intent has no "bundle" extra. A bundle without transaction_id
            // leaves transactionId null.
            transactionId = intent.getBundleExtra("bundle")!!.getString("transaction_id")
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }
}
