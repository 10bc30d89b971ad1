/*
 * Builds typed Retrofit services from an already moved HttpUrl and a caller-supplied OkHttp
 * client. The three other names return create's result unchanged.
 */
package app.callback2

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the Retrofit service [serviceClass] on [baseUrl] (from [BaseUrlProvider]) with [client],
 * reading and writing JSON with Gson. The callers name it create, provideService, build and
 * createApi.
 */
object RetrofitFactory {

    /**
     * A new Retrofit instance is built on every call, so services share only the client passed in.
     * Retrofit rejects a baseUrl whose path does not end in a slash.
     */
    @JvmStatic
    fun <T> create(baseUrl: HttpUrl, client: OkHttpClient, serviceClass: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)

    @JvmStatic
    fun <T> provideService(baseUrl: HttpUrl, client: OkHttpClient, serviceClass: Class<T>): T =
        create(baseUrl, client, serviceClass)

    @JvmStatic
    fun <T> build(baseUrl: HttpUrl, client: OkHttpClient, serviceClass: Class<T>): T =
        create(baseUrl, client, serviceClass)

    @JvmStatic
    fun <T> createApi(baseUrl: HttpUrl, client: OkHttpClient, serviceClass: Class<T>): T =
        create(baseUrl, client, serviceClass)
}
