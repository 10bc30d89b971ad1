/*
 * Holds one installment option that Gson maps from JSON and that passes between Android components
 * as a Parcelable; toString builds its display label.
 */
package payroll

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.paymentlink.CurrencyFormats

class InstallmentProposal constructor(
    @SerializedName("id") val id: String? = null,
    @SerializedName("installmentNumber") val installmentNumber: Int? = null,
    @SerializedName("installmentValue") val installmentValue: Double? = null
) : Parcelable {

    /**
     * For installmentNumber 3, the label is "3x " followed by the value in the format
     * CurrencyFormats returns for pt/BR.
     */
    override fun toString(): String {
        val format = CurrencyFormats.getCurrencyFormat("pt", "BR")
        return "${installmentNumber}x " + format.format(installmentValue)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Parcel has no null for primitives, so each nullable number is written as a 0/1 presence
        // marker, and the value follows only after a 1.
        if (installmentNumber == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(this.installmentNumber)
        }
        if (installmentValue == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(this.installmentValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InstallmentProposal> {
        /**
         * Reads the fields in the exact order writeToParcel wrote them; a marker of 0 yields null
         * and skips reading the value.
         */
        override fun createFromParcel(parcel: Parcel): InstallmentProposal {
            return InstallmentProposal(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<InstallmentProposal?> {
            return arrayOfNulls(size)
        }
    }
}
