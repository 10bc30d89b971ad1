/*
 * Sends a user's new status to the server when the switch in a row is toggled. It builds the
 * request from the listed user and the session values. Rooted devices only get an alert. Otherwise
 * it shows progress, updates the adapter's list and enqueues the call, and UserStatusCallback
 * handles the reply.
 */
package app.usermanagement

import android.widget.CompoundButton
import app.account.model.SuccessResponse
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import network.AuthInterceptor
import security.RootDetector
import app.util.SessionPrefs
import usermanagement.UsersManagementRequest
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.api.UserManagementApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call

/**
 * position is fixed when the row is bound; the adapter creates a new listener on every bind.
 */
class UserStatusListener(
    val adapter: UserListAdapter,
    val position: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val usersManagement: UsersManagementRequest
        // These are the same two strings the adapter compares against when it binds the switch.
        val status = if (isChecked) "ATIVO" else "INATIVO"
        // A null list gives a null id in the request.
        val id = adapter.users?.get(position)?.userId
        usersManagement = UsersManagementRequest(
            id,
            status,
            SessionPrefs.getEstablishmentId(adapter.context),
            userId = SessionPrefs.getUserId(adapter.context),
            accountId = SessionPrefs.getAccountId(adapter.context)
        )
        // Rooted devices are not allowed to change a user's status
        if (RootDetector(adapter.context).isRooted()) {
            (adapter.context as BaseActivity).showAlertWithButton(
                "Oops",
                "Desculpe, por motivos de seguran\u00e7a seu aparelho encontra-se com ROOTKIT e n\u00e3o podemos prosseguir!",
                "Ok"
            )
        } else {
            (adapter.context as BaseActivity).showProgress(adapter.context)
            // The list keeps the status sent, so the row shows it again when it is bound anew.
            adapter.users?.let { it[position] = it[position].copy(status = status) }

            // A new client is built for each toggle, allowing reads 60 seconds and connections 10
            // seconds.
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(adapter.context))
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()
            val api = RetrofitFactory.create(
                BaseUrlProvider.from("https://api.billing.example/v4/"),
                client,
                UserManagementApi::class.java
            ) as UserManagementApi

            val call: Call<SuccessResponse> = api.updateUserStatus(usersManagement)

            // enqueue runs asynchronously, so this method returns before the reply arrives.
            // Retrofit on Android delivers the callback on the main thread, where
            // UserStatusCallback updates the UI.
            call.enqueue(UserStatusCallback(adapter))
        }
    }
}
