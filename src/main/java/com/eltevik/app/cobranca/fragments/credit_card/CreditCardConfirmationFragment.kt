/*
 * Shows a read-only summary of a credit-card charge before it is submitted, filling the inflated
 * layout from the Bundle held by the hosting CreditCardActivity. onCreateView inflates the layout,
 * and onViewCreated then populates it, so every requireView() lookup depends on that order. On a
 * non-rooted device it also shows a progress indicator and starts an asynchronous attachments
 * request whose result goes to AttachmentsCallback, which is given this fragment. The transaction
 * type read from the Bundle decides which amount, total, receipt and installment views are
 * visible. The two edit icons and the submit button share ConfirmationClickListener, each created
 * with a different integer.
 */
package com.eltevik.app.cobranca.fragments.credit_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cobranca.base.LocationFragment
import app.cobranca.viewmodel.AttachmentFragment
import okhttp3.OkHttpClient
import app.installment.adapter.InstallmentsAdapter
import security.RootDetector
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import network.AuthInterceptor
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import app.account.model.Installment
import creditcard.callbacks.AttachmentsCallback
import creditcard.callbacks.ConfirmationClickListener
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Extends LocationFragment, which provides the showAlert and showProgress helpers used below.
 */
class CreditCardConfirmationFragment : LocationFragment() {

    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mAttachmentsFragment: AttachmentFragment;

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        (activity as CreditCardActivity).bottomNavigationView.visibility = View.GONE

        // Rooted devices are not allowed to continue
        if (RootDetector(activity).isRooted()) {
            // No network call is made on this path, but the summary below is still populated
            // because that code runs after the if/else.
            showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar", activity)
        } else {
            // The progress indicator is shown before the request is queued, so it covers the whole
            // time the attachments call is in flight.
            this.showProgress(activity)

            // A dedicated client is built here: AuthInterceptor is applied to every request it
            // sends, and it uses a 10-second connect timeout and a 60-second read timeout.
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(AuthInterceptor(activity))
            val unit = TimeUnit.SECONDS
            builder.readTimeout(60L, unit)
            builder.connectTimeout(10L, unit)
            val httpClient = builder.build()

            // If RetrofitFactory returns null, the `!!` below throws before any request is queued.
            val service =
                RetrofitFactory.create(
                    BaseUrlProvider.provide("https://application-api.example/v4/"),
                    httpClient,
                    BaseAPI::class.java
                )

            (service!!).getAttachmentsList("INSTALLMENT_CREDIT").enqueue(AttachmentsCallback(this))
        }

        // Every value below is read from the activity's shared Bundle, so keys that are missing
        // come back as null, 0, 0.0 or false.
        val bundle = (activity as CreditCardActivity).bundle

        val cardFlag = requireView().findViewById<TextView>(R.id.txv_flag)
        cardFlag.text = bundle.getString("card_flag")

        val cardTitle = requireView().findViewById<TextView>(R.id.txv_payment_type)
        when (bundle.getString("transaction_type")) {
            "CREDITO_A_VISTA" -> {
                // For a single cash payment the total row is hidden, because the value row already
                // shows the full amount.
                cardTitle.text = "À vista"
                requireView().findViewById<TextView>(R.id.txv_value).text =
                    bundle.getString("total_amount")
                requireView().findViewById<TextView>(R.id.txv_total_label).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txv_total).visibility = View.GONE

                val textViewReceive = requireView().findViewById<TextView>(R.id.txv_value_to_receive)
                requireView().findViewById<TextView>(R.id.txv_value_to_receive_label).visibility =
                    View.VISIBLE
                textViewReceive.visibility = View.VISIBLE
                textViewReceive.text = bundle.getString("released_amount")

                val textViewDate = requireView().findViewById<TextView>(R.id.txv_date_to_receive)
                requireView().findViewById<TextView>(R.id.txv_date_to_receive_label).visibility =
                    View.VISIBLE
                textViewDate.visibility = View.VISIBLE
                textViewDate.text = bundle.getString("released_date")
            }
            "PARCELADO" -> {
                // For example, installments_number 3 and installment_amount 100.0 are shown as "3
                // x R$ 100,00" in Brazilian currency format.
                cardTitle.text = "Parcelado"
                val format = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                requireView().findViewById<TextView>(R.id.txv_value).text =
                    "${bundle.getInt("installments_number")} x ${format.format(bundle.getDouble("installment_amount"))}"
                requireView().findViewById<TextView>(R.id.txv_total_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txv_total).visibility = View.VISIBLE
                // If total_amount is missing, the total is computed as count × installment amount,
                // so the example above gives R$ 300,00.
                val totalAmount = bundle.getString("total_amount") ?: format.format(((bundle.getInt("installments_number")).toDouble()*bundle.getDouble("installment_amount")))
                requireView().findViewById<TextView>(R.id.txv_total).text = totalAmount

                val textViewReceive = requireView().findViewById<TextView>(R.id.txv_value_to_receive)
                requireView().findViewById<TextView>(R.id.txv_value_to_receive_label).visibility =
                    View.VISIBLE
                textViewReceive.visibility = View.VISIBLE
                textViewReceive.text = bundle.getString("released_amount")

                val textViewDate = requireView().findViewById<TextView>(R.id.txv_date_to_receive)
                requireView().findViewById<TextView>(R.id.txv_date_to_receive_label).visibility =
                    View.VISIBLE
                textViewDate.visibility = View.VISIBLE
                textViewDate.text = bundle.getString("released_date")
            }
            "MENSALISTA" -> {
                // Uses the same "N x amount" and total logic as the installment case, but shows a
                // per-installment list instead of the amount and date to be received.
                cardTitle.text = "Recorrente"
                val format = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                requireView().findViewById<TextView>(R.id.txv_value).text =
                    "${bundle.getInt("installments_number")} x ${format.format(bundle.getDouble("installment_amount"))}"
                requireView().findViewById<TextView>(R.id.txv_total_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txv_total).visibility = View.VISIBLE
                val totalAmount = bundle.getString("total_amount") ?: format.format(((bundle.getInt("installments_number")).toDouble()*bundle.getDouble("installment_amount")))
                requireView().findViewById<TextView>(R.id.txv_total).text = totalAmount

                // These views are hidden explicitly here, while the two cases above set them
                // visible, so the result does not depend on the layout's default visibility.
                requireView().findViewById<TextView>(R.id.txv_value_to_receive_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_value_to_receive).visibility =
                    View.GONE

                requireView().findViewById<TextView>(R.id.txv_date_to_receive_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.txv_date_to_receive).visibility =
                    View.GONE

                requireView().findViewById<RecyclerView>(R.id.rcv_installments).visibility = View.VISIBLE

                // installment_list must be present as a serializable ArrayList<Installment>; if
                // the key is missing, the cast to a non-null type throws.
                val adapter = InstallmentsAdapter(requireActivity(), bundle.getSerializable("installment_list") as ArrayList<Installment>)
                requireView().findViewById<RecyclerView>(R.id.rcv_installments).adapter = adapter
            }
        }

        val cardNumber = bundle.getString("card_number")
        // Only the last four characters are shown after a fixed mask. A card number shorter than
        // four characters makes substring throw.
        requireView().findViewById<TextView>(R.id.txv_card_number).text = "**** **** **** " + cardNumber?.substring(cardNumber.length - 4, cardNumber.length)

        val cardAnticipated = requireView().findViewById<TextView>(R.id.txv_anticipated)
        // anticipate defaults to false when absent, so a missing key displays "Não".
        cardAnticipated.text = if (bundle.getBoolean("anticipate")) "Sim" else "Não"

        requireView().findViewById<TextView>(R.id.txv_name).text = bundle.getString("name")
        requireView().findViewById<TextView>(R.id.txv_document).text = bundle.getString("document")
        requireView().findViewById<TextView>(R.id.txv_birthday).text = bundle.getString("birthday")
        requireView().findViewById<TextView>(R.id.txv_cellphone).text = bundle.getString("phone")

        // A null or empty observation hides both the label and the value, so no empty row is left
        // behind.
        if (bundle.getString("observation").isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.txv_observation_label).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txv_observation).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txv_observation_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_observation).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txv_observation).text = bundle.getString("observation")
        }

        // Each view gets its own ConfirmationClickListener, created with index 0, 1 or 2.
        requireView().findViewById<ImageView>(R.id.img_propose_data_edit)
            .setOnClickListener(ConfirmationClickListener(this, 0))

        requireView().findViewById<ImageView>(R.id.img_personal_data_edit)
            .setOnClickListener(ConfirmationClickListener(this, 1))

        requireView().findViewById<Button>(R.id.btn_payment_generate)
            .setOnClickListener(ConfirmationClickListener(this, 2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_credit_card_confirmation,
            container, false
        )
    }

    companion object {
        @JvmField
        val ZERO_VALUE = 0
    }
}
