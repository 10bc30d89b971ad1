/*
 * Chains two requests for the terms fragment. When the first call succeeds, it blocks rooted
 * devices with an alert; otherwise it reopens progress and sends a create-account request built
 * from session data. CreateAccountCallback then dismisses that progress on every outcome,
 * including a timeout reported through its onFailure. The error and failure paths here dismiss
 * progress and show the server or throwable message.
 */
package ralveren

import app.account.CreateBmpAccountRequest
import app.account.model.ErrorBody
import common.CommonResponse as OperationResponse
import api.ApiCallback
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import http.HttpClient
import network.AuthInterceptor
import security.RootDetector
import app.util.AppUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenTermsFragment
import com.eltevik.app.cobranca.rest.api.BmpRalveRenApi
import retrofit2.Call
import java.util.concurrent.TimeUnit

class RalveRenStartCallback(private val fragment: BmpRalveRenTermsFragment) :
    ApiCallback<OperationResponse>() {
    override fun onSuccess(result: OperationResponse) {
        AppUtils.dismissProgress(fragment.requireActivity())
        // The root check runs after progress is dismissed, so the alert appears with no spinner
        // and no request is sent.
        if (RootDetector(fragment.requireContext()).isRooted()) {
            AppUtils.showAlertWithButton(
                fragment.requireActivity(),
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Voltar"
            )
            return
        }
        AppUtils.showProgress(fragment.requireActivity())
        // Each stored session value is required, and a missing one throws here, after progress was
        // shown again.
        val userId = SessionPrefs.getUserId(fragment.requireContext())!!
        val accountId = SessionPrefs.getAccountId(fragment.requireContext())!!
        val userDocument = SessionPrefs.getUserDocument(fragment.requireContext())!!
        val bmpType = "EVOLUCAO"
        val actionType = "CRIACAO"

        val body = CreateBmpAccountRequest(
            userId,
            accountId,
            userDocument,
            bmpType,
            actionType
        )


        // A new client is built for each call with the auth interceptor, allowing up to 60 seconds
        // to read and 10 seconds to connect.
        val api = RetrofitFactory.create(
            baseUrl = BaseUrlProvider.get("https://application-api.example/v4/"),
            client = HttpClient.Builder()
                .addInterceptor(AuthInterceptor(fragment.requireContext()))
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build(),
            serviceClass = BmpRalveRenApi::class.java
        ) as BmpRalveRenApi


        val call = api.createBmpAccount(body)
        call.enqueue(CreateAccountCallback(fragment))
    }

    override fun onError(errorBody: ErrorBody) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            errorBody.message,
            "Voltar"
        )
    }

    override fun onFailure(call: Call<OperationResponse>, t: Throwable) {
        AppUtils.dismissProgress(fragment.requireActivity())
        AppUtils.showAlertWithButton(
            fragment.requireActivity(),
            "Oops!",
            t.message,
            "Ok"
        )
    }
}
