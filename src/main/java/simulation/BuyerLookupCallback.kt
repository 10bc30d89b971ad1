/*
 * Continues the simulation flow after the simulation request succeeds: when the response holds a
 * simulation and the device is not flagged as rooted, it issues a buyer lookup for the
 * simulation's document under the stored profile id and hands the result to
 * SimulationStatusCallback. Errors and failures hide the spinner and show an alert instead.
 */
package simulation

import security.RootDetector
import app.account.model.ErrorBody
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.util.SessionPrefs
import com.eltevik.app.cobranca.activity.simulation.SimulationActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import api.ApiCallback
import network.AuthInterceptor
import simulation.SimulationResponse
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call

class BuyerLookupCallback(private val activity: SimulationActivity) : ApiCallback<SimulationResponse>() {
    override fun onSuccess(responseBody: SimulationResponse?) {
        val simulationResponse = responseBody as SimulationResponse?
        activity.hideProgress()

        val simulation = simulationResponse?.simulation

        // A response without a simulation ends here with the progress hidden and nothing shown.
        simulation?.let {

            if (RootDetector(activity).isRooted()) {
                activity.showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "OK"
                )
            } else {
                // Progress is shown again for the second request; SimulationStatusCallback hides
                // it when that call finishes.
                activity.showProgress(activity)
                val httpClientBuilder = OkHttpClient.Builder()
                httpClientBuilder.addInterceptor(AuthInterceptor(activity))
                // Reads may take up to 60 seconds, while connecting is given up after 10.
                httpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
                httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS)

                val call = RetrofitFactory.createApi(
                    BaseUrlProvider.fromUrl("https://application-api.billing.example/v4/"),
                    httpClientBuilder.build(),
                    BaseAPI::class.java
                )
                    .getBuyer(SessionPrefs.getProfileId(activity), simulation.document)

                //Catch status calling validate statuses
                call.enqueue(SimulationStatusCallback(activity, simulation))
            }
        }

    }

    override fun onError(errorBody: ErrorBody) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", errorBody.message, "Ok")
    }

    override fun onFailure(call: Call<SimulationResponse>, t: Throwable) {
        activity.hideProgress()
        activity.showAlertWithButton("Oops", t.message, "Ok")
    }
}
