/*
 * Holds an account record that Gson fills from the JSON keys named in each @SerializedName, and
 * can be passed through a Parcel. Only account, user, accountId and accountMigration can be read
 * from outside this class, and all four have private setters, so no outside code can assign them.
 * The other four fields are private and have no accessor.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.account.AccountMigration
import app.account.model.MerchantAccount
import com.google.gson.annotations.SerializedName

class Account : Parcelable {

    @SerializedName("account")
    var account: MerchantAccount? = null
        private set

    @SerializedName("amounts")
    private var amounts: BalanceInfo? = null

    @SerializedName("bankDomicile")
    private var bankDomicile: BankDomicile? = null

    @SerializedName("receivable")
    private var receivable: ReceivableInfo? = null

    @SerializedName("transactionsAmount")
    private var transactionsAmount: TransactionSummary? = null

    @SerializedName("user")
    var user: User? = null
        private set

    @SerializedName("balance")
    private var balance: BalanceInfo? = null

    @SerializedName("accountId")
    var accountId: String? = null
        private set

    @SerializedName("accountMigration")
    var accountMigration: AccountMigration? = null
        private set


    @Suppress("UNCHECKED_CAST")
    override fun describeContents() = 0

    // The fields are not parceled; only a marker int is written
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            // Reads the marker int back so the parcel position stays in step with writeToParcel,
            // then returns a new Account with every field null.
            parcel.readInt()
            return Account()
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }

}
