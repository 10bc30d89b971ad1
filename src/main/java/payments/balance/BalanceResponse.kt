/*
 * Top-level balance reply of code, message and payload, each null when its JSON key is absent.
 */
package payments.balance

import com.google.gson.annotations.SerializedName

data class BalanceResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("payload") val payload: BalancePayload? = null
)
