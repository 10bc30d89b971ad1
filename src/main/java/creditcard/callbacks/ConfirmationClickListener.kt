/*
 * Handles clicks on the credit card confirmation screen, chosen by actionCode. Code 0 returns to
 * the payment form matching the activity bundle's transaction_type, and code 1 returns to the
 * client-data form; both pass isConfirmation=true in the arguments. Any other code shows progress
 * and builds a PaymentRequest from session prefs and the activity bundle. It then sends the
 * request with ConfirmationCallback. The host activity must be a CreditCardActivity, and its
 * bundle must already hold the values read on the send path.
 */
package creditcard.callbacks

import android.os.Bundle
import android.view.View
import app.account.model.Applicant
import app.account.model.PhoneNumber
import app.callback2.CallbackDispatcher2
import app.concurrent.TimeoutConfig
import androidx.navigation.fragment.NavHostFragment
import network.AuthInterceptor
import http.HttpClient
import app.payment.model.CreditCardData
import app.payment.model.FeesDetail as Fees
import app.payment.model.PaymentRequest
import payroll.PayrollLoanSimulation
import app.simulation.Simulation
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity
import com.eltevik.app.cobranca.fragments.credit_card.CreditCardConfirmationFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.callback2.BaseUrlProvider

class ConfirmationClickListener(
    private val fragment: CreditCardConfirmationFragment,
    private val actionCode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionCode) {
            0 -> {
                // The cast throws if the fragment is hosted by any other activity type.
                val creditCardActivity: CreditCardActivity =
                    fragment.activity as CreditCardActivity
                val bundleFromActivity = creditCardActivity.bundle
                // A missing or unrecognised transaction_type returns without navigating.
                when (bundleFromActivity.getString("transaction_type")) {
                    "CREDITO_A_VISTA" -> NavHostFragment.findNavController(fragment)
                        .navigate(
                            R.id.action_creditCardConfirmationFragment_to_creditCardInCashFragment,
                            Bundle().apply {
                                putBoolean("isConfirmation", true)
                            },
                            null
                        )

                    "PARCELADO" -> NavHostFragment.findNavController(fragment)
                        .navigate(
                            R.id.action_creditCardConfirmationFragment_to_creditCardInstallmentFragment,
                            Bundle().apply {
                                putBoolean("isConfirmation", true)
                            },
                            null
                        )

                    "MENSALISTA" -> NavHostFragment.findNavController(fragment)
                        .navigate(
                            R.id.action_creditCardConfirmationFragment_to_creditCardRecurrentFragment,
                            Bundle().apply {
                                putBoolean("isConfirmation", true)
                            },
                            null
                        )

                    else -> return
                }
            }

            1 -> {
                // Returns to client data no matter which payment type was chosen.
                NavHostFragment.findNavController(fragment)
                    .navigate(
                        R.id.action_creditCardConfirmationFragment_to_creditCardClientDataFragment,
                        Bundle().apply {
                            putBoolean("isConfirmation", true)
                        },
                        null
                    )
            }

            else -> {
                // Progress is shown before the client is built; the client has the auth
                // interceptor, a 60 s read timeout and a 10 s connect timeout.
                fragment.showProgress(fragment.activity)
                val builder = HttpClient.HttpClientBuilder()
                builder.interceptors.add(AuthInterceptor(fragment.activity))
                builder.readTimeout = TimeoutConfig.create("timeout", 60L, TimeUnit.SECONDS)
                builder.connectTimeout = TimeoutConfig.create("timeout", 10L, TimeUnit.SECONDS)
                val retrofit = Retrofit.Builder()
                    .baseUrl(BaseUrlProvider.get("https://application-api.lending.example/v4/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(HttpClient(builder))
                    .build()
                    .create(BaseAPI::class.java)
                val paymentRequest =
                    PaymentRequest()
                val activity: CreditCardActivity =
                    fragment.activity as CreditCardActivity
                val bundle: Bundle = activity.bundle
                paymentRequest.apply {
                    // Profile, user and account ids come from SessionPrefs, not from the bundle.
                    this.profileId = SessionPrefs.getProfileId(fragment.activity)
                    this.userId = SessionPrefs.getUserId(fragment.activity)
                    this.accountId = SessionPrefs.getAccountId(fragment.activity)
                    // The request object is handed to requestLocation through CallbackDispatcher2
                    // before the remaining fields are filled; this method does not wait on it
                    // before enqueueing.
                    fragment.requestLocation(CallbackDispatcher2(this))
                    this.totalAmount = bundle.getString("total_amount")
                    this.observation = bundle.getString("observation")
                    this.transactionType = bundle.getString("transaction_type")
                    this.transactionType = bundle.getString("transaction_type")
                    this.antecipate = bundle.getBoolean("anticipate")
                    this.billingType = bundle.getString("billing_type")
                    this.cards = arrayListOf(CreditCardData().apply {
                        this.creditCardNumber = bundle.getString("card_number")
                        this.creditCardName = bundle.getString("name")
                        this.cvv = bundle.getString("card_security_code")
                        this.validThru = bundle.getString("card_due_date")
                        // Formatted as Brazilian currency, so 150.5 becomes R$ 150,50.
                        this.valueInstallment = NumberFormat.getCurrencyInstance(
                            Locale("pt", "BR")
                        ).format(bundle.getDouble("installment_amount"))
                        // Sent as text, so 3 becomes "3"; a missing key gives "0".
                        this.numberInstallments =
                            bundle.getInt("installments_number").toString()
                        this.provider = bundle.getString("card_flag")
                    })
                    // The non-null cast throws if fees is absent from the bundle.
                    this.fees = bundle.getSerializable("fees") as Fees
                    this.buyer = Applicant().apply {
                        this.document = bundle.getString("document")
                        this.birthday = bundle.getString("birthday")
                        this.name = bundle.getString("name")
                        // The phone value must hold the area code and number separated by a space,
                        // so "11 912345678" gives areaCode 11 and number 912345678. A missing key
                        // fails at !!, and a value without a space fails at numbersArray[1].
                        setPhones(arrayListOf(
                            bundle.getString("phone")!!.split(" ".toRegex())
                                .toTypedArray().let { numbersArray ->
                                    PhoneNumber().apply {
                                        setCountryCode("+55")
                                        this.areaCode = numbersArray[0]
                                        this.number = numbersArray[1]
                                        this.type = "CELPHONE"
                                    }
                                }
                        ))
                    }

                    // The simulation is optional, and an empty simulationId is sent as null rather
                    // than as an empty string.
                    val simulation = (bundle.getSerializable("simulation") as Simulation?)
                    if (simulation != null) {
                        this.simulationId =
                            if (simulation.simulationId.isNullOrEmpty()) null else simulation.simulationId
                    }

                    val payrollLoanSimulation: PayrollLoanSimulation? =
                        bundle.getParcelable("consult_margin_data")

                    // marginQueryId is set only when consult_margin_data is present; otherwise it
                    // is left unset here.
                    payrollLoanSimulation?.also { this.marginQueryId = it.marginQueryId }
                }.let {
                    // let passes the filled request to creditCardSendPropose, and the resulting
                    // call is enqueued with a ConfirmationCallback for this fragment.
                    retrofit.creditCardSendPropose(it)
                }.enqueue(ConfirmationCallback(fragment))
            }
        }
    }
}
