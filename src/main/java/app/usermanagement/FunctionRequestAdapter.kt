/*
 * Shows pending role requests as rows, each with the establishment name, a formatted CNPJ, a
 * sentence listing the requested profiles, and accept and reject buttons. Each bind builds one
 * UsersManagementRequest from the row's user and the session ids and gives it to both button
 * listeners, which set its status and call updateRequestStatus. That method stops on rooted
 * devices; otherwise it sends the request and, on success, removes the row. The context must be a
 * BaseActivity, because it is cast to one for alerts and progress.
 */
package app.usermanagement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.api.UserManagementApi
import com.eltevik.app.cobranca.rest.model.user_management.User
import security.RootDetector
import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.concurrent.TimeoutConfig
import app.util.SessionPrefs
import api.ApiCallback
import network.AuthInterceptor
import usermanagement.UsersManagementRequest
import retrofit2.Call
import http.HttpClient
import java.util.concurrent.TimeUnit

class FunctionRequestAdapter(
    private val context: Context,
    private val users: MutableList<User>?
) : RecyclerView.Adapter<FunctionRequestAdapter.FunctionRequestViewHolder>() {
    override fun onBindViewHolder(holder: FunctionRequestViewHolder, position: Int) {
        // Binding assumes users is non-null and the position is in range.
        val user = users!![position]
        holder.name.text = user.legalEstablishmentName
        // CNPJ mask: 00.000.000/0000-00
        val document = user.legalEstablishmentDocument!!.toString().padStart(14, '0')
        holder.document.text = "CNPJ: ${document.substring(0, 2)}.${document.substring(2, 5)}.${document.substring(5, 8)}/${document.substring(8, 12)}-${document.substring(12, 14)}"
        var description = ""
        // Profiles A and B produce: Enviou uma solicitação para a função de "A" e "B". A null or
        // empty profile list leaves the description empty.
        user.profiles?.forEach {
            description = if (description.isEmpty()) "Enviou uma solicitação para a função de \"${it.getProfile()}\""
            else "$description e \"${it.getProfile()}\""
        }
        holder.description.text = description
        // Both buttons' listeners capture this one request object, so the request that is sent
        // carries the status set by whichever button was clicked.
        val request = UsersManagementRequest(
            user.userId,
            null,
            SessionPrefs.getEstablishmentId(context),
            null,
            SessionPrefs.getUserId(context),
            SessionPrefs.getAccountId(context)
        )
        holder.acceptButton.setOnClickListener(
            RequestDecisionClickListener(request, this, holder, 0)
        )
        holder.rejectButton.setOnClickListener(
            RequestDecisionClickListener(request, this, holder, 1)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionRequestViewHolder =
        FunctionRequestViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_function_request, parent, false)
        )

    /**
     * position is the row's adapter position at click time; it is used again after the call
     * succeeds to remove that row.
     */
    fun updateRequestStatus(
        position: Int,
        approved: Boolean,
        usersManagementRequest: UsersManagementRequest
    ) {
        val rootDetector = RootDetector(context)
        // On a rooted device only the alert is shown, and no progress indicator or network call
        // starts.
        if (rootDetector.isRooted()) {
            (context as BaseActivity)
                .showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Ok"
                )
        } else {
            (context as BaseActivity).showProgress(context)
            // Every call builds a new HTTP client and Retrofit service with the auth interceptor.
            // Read and connect timeouts come from TimeoutConfig under the same key, with 60 and 10
            // seconds passed in.
            val builder = HttpClient.HttpClientBuilder()
            builder.interceptors.add(AuthInterceptor(context))
            val unit = TimeUnit.SECONDS
            builder.readTimeout = TimeoutConfig.durationMillis("timeout", 60L, unit)
            builder.connectTimeout = TimeoutConfig.durationMillis("timeout", 10L, unit)
            val client = HttpClient(builder)
            val baseUrl = BaseUrlProvider.of("https://api.service.example/v4/")
            val userManagementApi = RetrofitFactory.create(baseUrl, client, UserManagementApi::class.java)
            val requestSender = userManagementApi.updateUserStatus(usersManagementRequest)
            // Every outcome hides the progress indicator shown before the call, but only a success
            // changes the list.
            requestSender.enqueue(object : ApiCallback<SuccessResponse>() {
                override fun onSuccess(any: SuccessResponse?) {
                    val response = any as SuccessResponse?
                    (context as BaseActivity).hideProgress()
                    if (approved)
                        context.showAlertWithButton("Aceito", "Você aceitou a solicitação", "Ok")
                    else
                        context.showAlertWithButton("Recusado", "Você recusou a solicitação", "Ok")
                    // The row is removed by the user object read at the saved position. All rows
                    // are then redrawn, because the indices after the removed row shift.
                    users?.remove(users[position])
                    this@FunctionRequestAdapter.notifyDataSetChanged()
                }

                override fun onError(errorBody: ErrorBody) {
                    (context as BaseActivity).hideProgress()
                    context.showAlertWithButton("Oops", errorBody.message, "Ok")
                }

                override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
                    (context as BaseActivity).hideProgress()
                    context.showAlertWithButton("Oops", t.message, "Ok")
                }
            })
        }
    }

    /**
     * A null list shows zero rows.
     */
    override fun getItemCount(): Int = users?.size ?: 0

    class FunctionRequestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.txv_name)
        val document: TextView = view.findViewById(R.id.txv_document)
        val description: TextView = view.findViewById(R.id.txv_description)
        val acceptButton: Button = view.findViewById(R.id.btn_accept)
        val rejectButton: Button = view.findViewById(R.id.btn_reject)
    }
}
