package app.callback

import android.location.Location
import app.account.model.Applicant
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.installment.credit.DocumentUploadCallback
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditConfirmationFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import network.AuthInterceptor
import okhttp3.OkHttpClient
import payment.SimulationRequest
import payroll.PayrollLoanSimulation
import java.util.concurrent.TimeUnit

/**
 * The last step of the flows that send only once the device location is known: requestLocation
 * hands this listener the location it found, and kind picks what is sent with it. Each constructor
 * fixes kind to its caller (numbered in the order the callers are listed in MISSING.md).
 */
class ActionDispatcher private constructor(
    private val kind: Int,
    private val target: Any,
    private val payload: Any?
) : BaseActivity.LocationFoundListener {

    /**
     * "Enviar para análise" of the installment-credit confirmation: the proposal of the draft for
     * buyer, which NavigationClickListener built from it.
     */
    constructor(fragment: InstallmentCreditConfirmationFragment, buyer: Applicant) : this(3, fragment, buyer)

    override fun onLocationFound(location: Location?) {
        when (kind) {
            3 -> {
                val fragment = target as InstallmentCreditConfirmationFragment
                val draft = fragment.mDraft
                val request = SimulationRequest()
                request.setProfileId(SessionPrefs.getProfileId(fragment.activity))
                request.setUserId(SessionPrefs.getUserId(fragment.activity))
                request.setAccountId(SessionPrefs.getAccountId(fragment.activity))
                request.setBuyer(payload as Applicant)
                request.setBestHourToCall(draft.bestHourToCall)
                request.setDueDate(draft.firstDueDate)
                request.setNumberInstallments(draft.installmentNumber)
                request.setValueInstallment(draft.installmentAmount)
                request.setTotalAmount(draft.totalAmountValue)
                request.setObservation(draft.observation)
                request.setSimulationId(draft.simulationId)
                // A proposal started from a margin result carries that query.
                (fragment.activity as InstallmentCreditActivity).bundle
                    ?.getParcelable<PayrollLoanSimulation>("consult_margin_data")
                    ?.let { request.setMarginQueryId(it.marginQueryId) }
                location?.let {
                    request.setLat(it.latitude)
                    request.setLongitude(it.longitude)
                }
                val client = OkHttpClient.Builder()
                    .addInterceptor(AuthInterceptor(fragment.activity))
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build()
                // DocumentUploadCallback saves the draft, sends the attachments and opens the
                // detail; it also hides the progress that NavigationClickListener showed.
                RetrofitFactory.create(
                    BaseUrlProvider.of("https://application-api.lender.example/v4/"),
                    client,
                    BaseAPI::class.java
                ).createInstallmentCredit(request).enqueue(DocumentUploadCallback(fragment))
            }
        }
    }
}
