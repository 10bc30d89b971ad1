/*
 * Models the payload of a balance reply as three optional sections that Gson fills from the
 * matching JSON keys.
 */
package payments.balance

import account.BalanceInfo
import account.ReceivableInfo
import account.TransactionSummary
import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its field null.
 */
data class BalancePayload(
    @SerializedName("amounts") val amounts: BalanceInfo? = null,
    @SerializedName("receivable") val receivable: ReceivableInfo? = null,
    @SerializedName("transactionsAmount") val transactionsAmount: TransactionSummary? = null
)
