/*
 * Builds the Retrofit-backed ForgotPasswordApi that Koin creates the first time the API definition
 * in ForgotPasswordModules is resolved; the scope and parameters Koin passes in are never read.
 */
package app.auth.di

import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.mvvm.network.api.ForgotPasswordApi
import network.AuthInterceptor
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import http.HttpClient
import app.concurrent.TimeoutConfig

object ForgotPasswordApiProvider : Function2<Scope, ParametersHolder, ForgotPasswordApi> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ForgotPasswordApi {
        return RetrofitFactory.create(
            BaseUrlProvider.of("https://application-api.example/v4/"),
            HttpClient(HttpClient.Builder().apply {
                interceptors.add(AuthInterceptor(MyApplication.appContext))
                // Reads may wait up to 60 seconds, while opening a connection gives up after 10;
                // these limits belong only to this HttpClient, since each API provider builds its
                // own.
                readTimeout = TimeoutConfig.of("timeout", 60L, TimeUnit.SECONDS)
                connectTimeout = TimeoutConfig.of("timeout", 10L, TimeUnit.SECONDS)
            }),
            ForgotPasswordApi::class.java
        )
    }
}
