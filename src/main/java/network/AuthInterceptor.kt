/*
 * OkHttp calls intercept for each request, and the token is read afresh every time. A token saved
 * or cleared later takes effect on the next request, and a null context behaves like a missing
 * token.
 */
package network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session token that sign-in saved under "token" in the "eltevik_key" preferences as a
 * bearer Authorization header; a request made before sign-in (no token yet) goes without it.
 */
class AuthInterceptor(private val context: Context?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = context?.getSharedPreferences("eltevik_key", Context.MODE_PRIVATE)?.getString("token", null)
        val request = if (token == null) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }
}
