/*
 * Gson model of an account's migration state: bank-account, evolve and pending-attachment flags
 * plus an optional limit date kept as raw text.
 */
package app.account

import com.google.gson.annotations.SerializedName

data class AccountMigration(
    @SerializedName("isBankAccount") val isBankAccount: Boolean = false,
    @SerializedName("canEvolve") val canEvolve: Boolean = false,
    @SerializedName("mandatoryEvolve") val mandatoryEvolve: Boolean = false,
    @SerializedName("limitDate") val limitDate: String? = null,
    @SerializedName("isPendingAttachments") val isPendingAttachments: Boolean = false
)
