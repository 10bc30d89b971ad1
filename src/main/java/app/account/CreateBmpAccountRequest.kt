/*
 * Gson request body for creating an account; four fields are private and reachable only through
 * serialization, while historyType stays readable from Kotlin.
 */
package app.account

import com.google.gson.annotations.SerializedName

data class CreateBmpAccountRequest(
    @SerializedName("userId") private val userId: String,
    @SerializedName("accountId") private val accountId: String,
    @SerializedName("document") private val document: String,
    @SerializedName("creationType") private val creationType: String,
    @SerializedName("historyType") val historyType: String
)
