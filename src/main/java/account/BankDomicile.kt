/*
 * Holds bank domicile details as seven nullable strings that Gson fills from the named JSON keys.
 * The class is parcelable in the same way as Account.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BankDomicile : Parcelable {

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("bankName")
    private var bankName: String? = null

    @SerializedName("agency")
    private var agency: String? = null

    @SerializedName("account")
    private var account: String? = null

    @SerializedName("document")
    private var document: String? = null

    @SerializedName("bankDomicileId")
    private var bankDomicileId: String? = null

    @SerializedName("profileId")
    private var profileId: String? = null


    @Suppress("UNCHECKED_CAST")
    override fun describeContents() = 0

    // The fields are not parceled; only a marker int is written
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BankDomicile> {
        override fun createFromParcel(parcel: Parcel): BankDomicile {
            // Reads the single marker int and returns a BankDomicile whose seven fields are all
            // null.
            parcel.readInt()
            return BankDomicile()
        }

        override fun newArray(size: Int): Array<BankDomicile?> {
            return arrayOfNulls(size)
        }
    }

}
