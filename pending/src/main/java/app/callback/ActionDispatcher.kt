package app.callback

import android.location.Location
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.ui.DebitRequestAdapter
import app.ui.RemoveRequestCallback
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.fragments.payments.PaymentsConfirmationFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import network.AuthInterceptor
import okhttp3.OkHttpClient
import rest.payload.PaymentRequestBody
import security.RootDetector
import java.util.concurrent.TimeUnit

/**
 * The last step of an action that waits for the device's location (handed to requestLocation) or
 * for the password (handed to PasswordConfirmListener). The constructor used fixes kind, and the
 * callbacks cast target and arg back according to it:
 * 0 pays the bill on the payments confirmation with the password typed;
 * 1 authorizes the one schedule selected on the pending list with the password typed;
 * 2 refuses the payment request of a row of the requests to pay, with the password typed.
 */
class ActionDispatcher private constructor(
    private val kind: Int,
    private val target: Any,
    private val arg: Any
) : BaseActivity.LocationFoundListener, (String) -> Unit {

    constructor(fragment: PaymentsConfirmationFragment, password: String) : this(0, fragment, password)

    constructor(fragment: ScheduledPendingFragment, password: String) : this(1, fragment, password)

    constructor(adapter: DebitRequestAdapter, holder: DebitRequestAdapter.RequestViewHolder) : this(2, adapter, holder)

    override fun onLocationFound(location: Location) {
        when (kind) {
            0 -> {
                val fragment = target as PaymentsConfirmationFragment
                fragment.pay(arg as String, location)
            }
            1 -> {
                val fragment = target as ScheduledPendingFragment
                // The location goes in the last two places, longitude first, as the other
                // status-change callers send it.
                fragment.sendStatusChange(
                    fragment.scheduledAdapter.getSelectedSchedules(),
                    null,
                    arg as String,
                    "APROVADA",
                    location.longitude,
                    location.latitude
                )
            }
        }
    }

    override fun invoke(password: String) {
        val adapter = target as DebitRequestAdapter
        val holder = arg as DebitRequestAdapter.RequestViewHolder
        val activity = adapter.mContext as BaseActivity
        // On a rooted device only the alert is shown and nothing is sent.
        if (RootDetector(activity).isRooted()) {
            activity.showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
            return
        }
        activity.showProgress(activity)
        // The position is read now; RemoveRequestCallback takes the row out once the server agrees.
        val position = holder.adapterPosition
        val body = PaymentRequestBody(
            null, null, null, null, null, null, null, null, null, null,
            "RECUSADA",
            password,
            adapter.mRequests[position].request?.id,
            SessionPrefs.getProfileId(activity),
            SessionPrefs.getUserId(activity),
            SessionPrefs.getAccountId(activity), 0
        )
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(activity))
            .readTimeout(60L, TimeUnit.SECONDS)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .build()
        RetrofitFactory.create(
            BaseUrlProvider.get("https://application-api.nuvex.example/v4/"),
            client,
            BaseAPI::class.java
        ).changeRequestStatus(body).enqueue(RemoveRequestCallback(adapter, position))
    }
}
