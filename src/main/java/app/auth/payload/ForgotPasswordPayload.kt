/*
 * Holds one optional token, read by Gson from the "token" key.
 */
package app.auth.payload

import com.google.gson.annotations.SerializedName

data class ForgotPasswordPayload(
    @SerializedName("token")
    val token: String? = null,



)
