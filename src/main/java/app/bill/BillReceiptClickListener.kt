/*
 * Handles clicks on the bill receipt screen, with behaviour chosen by the index given at
 * construction. Index 0 navigates to the new-charge screen, and any other index submits a bill.
 * Submission stops with a dialog on a device that RootDetector reports as rooted. Otherwise it
 * shows progress and builds a BilletRequest from the host BillManagementActivity's extras and the
 * session's profile, user and account ids. It then posts the request through a Retrofit BaseAPI
 * client with auth and timeout settings, and BillCreateCallback dismisses the progress and resets
 * the extras once the response comes back.
 */
package app.bill

import android.view.View
import security.RootDetector
import app.account.model.Address
import app.account.model.Applicant
import app.account.model.PhoneNumber
import app.callback2.CallbackDispatcher2
import app.concurrent.TimeoutConfig as TimeUtil
import app.model.billet.BilletRequest
import app.util.SessionPrefs
import payroll.PayrollLoanSimulation
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.fragments.bill.BillReceiptFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import network.AuthInterceptor
import app.simulation.Simulation
import androidx.navigation.fragment.NavHostFragment
import http.HttpClient
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.callback2.BaseUrlProvider

class BillReceiptClickListener(
    private val fragment: BillReceiptFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Only the value 0 navigates, so every other index, negative ones included, takes the
        // submit path.
        when (index) {

            0 -> {

                NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_billReceiptFragment_to_billNewChargeFragment,
                    null,
                    null
                )
            }

            else -> {

                // The root check runs before progress is shown or anything is built, so a rooted
                // device never reaches the network call.
                if (RootDetector(fragment.requireActivity()).isRooted) {

                    with(fragment) {

                        showSimpleDialog(
                            "Oops",
                            "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                            requireActivity()
                        )
                    }
                } else {

                    // Progress is shown here, and BillCreateCallback dismisses it on every
                    // outcome, whether success, error or failure.
                    fragment.showProgress(fragment.requireActivity())

                    val billRequest = BilletRequest()

                    // A serialized Applicant from the extras is reused when present; otherwise a
                    // new Applicant is created that carries only the "document" string.
                    val buyer: Applicant?

                    if ((fragment.requireActivity() as BillManagementActivity).extras.getSerializable("buyer") != null) {

                        buyer =
                            (fragment.requireActivity() as BillManagementActivity).extras.getSerializable("buyer") as Applicant
                    } else {

                        buyer = Applicant()
                        buyer.document =
                            (fragment.requireActivity() as BillManagementActivity).extras.getString(
                                "document"
                            )
                    }

                    // Name and email are set in both cases, so they overwrite whatever the
                    // serialized buyer held.
                    buyer.name =
                        (fragment.requireActivity() as BillManagementActivity).extras.getString("name")

                    buyer.email =
                        (fragment.requireActivity() as BillManagementActivity).extras.getString("email")

                    if ((fragment.requireActivity() as BillManagementActivity).extras.getSerializable("address") != null) {

                        buyer.address =
                            (fragment.requireActivity() as BillManagementActivity).extras.getSerializable(
                                "address"
                            ) as Address

                        // The state's city list is cleared before sending, and the address extra
                        // must carry a non-null state or this line throws.
                        buyer.address!!.state!!.cities = null
                    }

                    // The list always holds exactly one phone, taken from the "phone" extra.
                    val phones = ArrayList<PhoneNumber>()

                    phones.add(
                        (fragment.requireActivity() as BillManagementActivity).extras.getSerializable(
                            "phone"
                        ) as PhoneNumber
                    )

                    buyer.setPhones(phones)
                    // Income and spouse fields are cleared so they are not sent with the buyer.
                    buyer.income = null
                    buyer.spousesDocument = null
                    buyer.spousesIncome = null

                    // A nationality id of 0 is replaced with 1000, and any other value is kept as
                    // it is.
                    if (buyer.nationalityId == 0) {

                        buyer.nationalityId = 1000
                    }

                    billRequest.profileId = SessionPrefs.getProfileId(fragment.requireActivity())
                    billRequest.userId = SessionPrefs.getUserId(fragment.requireActivity())
                    billRequest.accountId = SessionPrefs.getAccountId(fragment.requireActivity())

                    // The default is a single installment, and only tab 1 reads a count from the
                    // extras.
                    var numberInstallment: String? = "1"

                    // On tab 1 the per-installment value and count come from their own extras; on
                    // any other tab the whole total is sent as one installment. For example, tab 0
                    // with total_value "300,00" sends valueInstallment "300,00" and
                    // numberInstallments "1".
                    if ((fragment.requireActivity() as BillManagementActivity).extras.getInt("tab") == 1) {

                        billRequest.valueInstallment =
                            (fragment.requireActivity() as BillManagementActivity).extras.getString(
                                "installment_value"
                            )

                        numberInstallment =
                            (fragment.requireActivity() as BillManagementActivity).extras.getString(
                                "installment_number"
                            )
                    } else {

                        billRequest.valueInstallment =
                            (fragment.requireActivity() as BillManagementActivity).extras.getString(
                                "total_value"
                            )
                    }

                    billRequest.numberInstallments = numberInstallment
                    // totalAmount always comes from total_value, whichever tab is active.
                    billRequest.totalAmount = (fragment.requireActivity() as BillManagementActivity).extras.getString("total_value")
                    billRequest.dueDate = (fragment.requireActivity() as BillManagementActivity).extras.getString("date")

                    // The same billRequest instance is handed over here, and the assignments below
                    // keep changing that instance.
                    fragment.requestLocation(CallbackDispatcher2(billRequest))

                    billRequest.observation = (fragment.requireActivity() as BillManagementActivity).extras.getString("description")
                    // Boolean extras read as false when absent, and "additional" also decides
                    // which success branch BillCreateCallback takes.
                    billRequest.includeBilling = (fragment.requireActivity() as BillManagementActivity).extras.getBoolean("remainder")
                    billRequest.includeAdditionalInformation = (fragment.requireActivity() as BillManagementActivity).extras.getBoolean("additional")
                    billRequest.billetType = "PARCELA"
                    billRequest.buyer = buyer

                    // simulationId is set to null explicitly when no simulation was passed.
                    if ((fragment.requireActivity() as BillManagementActivity).extras.getSerializable("simulation") != null) {

                        billRequest.simulationId =
                            ((fragment.requireActivity() as BillManagementActivity).extras.getSerializable("simulation") as Simulation).simulationId
                    } else {

                        billRequest.simulationId = null
                    }

                    // When no payroll margin data is present, marginQueryId stays at whatever
                    // BilletRequest holds by default.
                    val payrollLoanSimulation =
                        (fragment.requireActivity() as BillManagementActivity).extras.getParcelable(
                            "consult_margin_data"
                        ) as PayrollLoanSimulation?

                    if (payrollLoanSimulation != null) {

                        billRequest.marginQueryId = payrollLoanSimulation.marginQueryId
                    }

                    // Each click builds a new client with AuthInterceptor attached. Read and
                    // connect timeouts of 60 and 10 seconds are passed as defaults to
                    // TimeUtil.checkDuration under the key "timeout".
                    val builder = HttpClient.Builder()
                    builder.interceptors.add(AuthInterceptor(fragment.requireActivity()))
                    val unit = TimeUnit.SECONDS
                    builder.readTimeout = TimeUtil.checkDuration("timeout", 60L, unit)
                    builder.connectTimeout = TimeUtil.checkDuration("timeout", 10L, unit)
                    val client = HttpClient(builder)

                    // BaseUrlProvider.get receives the default base URL, and Gson converts the
                    // request and response bodies.
                    val api = Retrofit.Builder()
                        .baseUrl(BaseUrlProvider.get("https://application-api.billing.example/v4/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .create(BaseAPI::class.java)

                    val call = api.createBill(billRequest)

                    // enqueue runs asynchronously, so onClick returns before the response arrives,
                    // and BillCreateCallback handles the result for this fragment.
                    call.enqueue(BillCreateCallback(fragment))
                }
            }
        }
    }
}
