/*
 * Gson response for a registration check; only payload is readable outside the class.
 */
package app.registration

import com.google.gson.annotations.SerializedName

data class IsRegisteredResponse(
    @SerializedName("code") private val code: Int? = null,
    @SerializedName("message") private val message: String? = null,
    @SerializedName("payload") val payload: Boolean? = null
)
