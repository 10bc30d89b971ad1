/*
 * Carries a non-null document and accountId, which Gson serializes under the same keys.
 */
package account

import com.google.gson.annotations.SerializedName

data class SaveAccountRequest(

    @SerializedName("document")
    val document: String,

    @SerializedName("accountId")
    val accountId: String,

)
