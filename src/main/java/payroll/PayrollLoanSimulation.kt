/*
 * Carries a payroll loan simulation result that Gson maps from JSON using the listed keys and that
 * passes between Android components as a Parcelable. writeToParcel and createFromParcel must stay
 * in lockstep: both walk the fields in constructor order. Each nullable number carries a 0/1
 * presence marker before its value, and the proposal list is written inline in
 * InstallmentProposal's own parcel layout.
 */
package payroll

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PayrollLoanSimulation(
    @SerializedName("buyerDocument") val buyerDocument: Long? = null,
    @SerializedName("buyerName") val buyerName: String? = null,
    @SerializedName("numberInstallments") val numberOfInstallments: Int? = null,
    @SerializedName("valueInstallment") val valueInstallment: String? = null,
    @SerializedName("totalValue") val totalValue: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("healthInsurance") val healthInsurance: String? = null,
    @SerializedName("marginQueryId") val marginQueryId: String? = null,
    @SerializedName("availableMargin") val availableMargin: Double? = null,
    @SerializedName("profileId") val profileId: String? = null,
    @SerializedName("requestedAmount") val requestedAmount: Double? = null,
    @SerializedName("proposals") val proposals: List<InstallmentProposal>? = null,
    @SerializedName("observation") val observation: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PayrollLoanSimulation> {
        /**
         * Arguments are positional and each read consumes the next value in the stream. Reordering
         * a line here without the same change in writeToParcel shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): PayrollLoanSimulation {
            return PayrollLoanSimulation(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else {
                    // A marker of 1 is followed by the element count and then each proposal;
                    // marker 1 with size 0 restores an empty list, not null.
                    val size = parcel.readInt()
                    ArrayList<InstallmentProposal>(size).also {
                        for (i in 0 until size) it.add(InstallmentProposal.CREATOR.createFromParcel(parcel))
                    }
                }, parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<PayrollLoanSimulation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match createFromParcel: a null buyerDocument writes just 0, while a
        // present one writes 1 and then the long.
        if (buyerDocument == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(this.buyerDocument)
        }
        dest.writeString(buyerName)
        if (numberOfInstallments == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(this.numberOfInstallments)
        }
        dest.writeString(valueInstallment)
        dest.writeString(totalValue)
        dest.writeString(status)
        dest.writeString(healthInsurance)
        dest.writeString(marginQueryId)
        if (availableMargin == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(this.availableMargin)
        }
        dest.writeString(profileId)
        if (requestedAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(this.requestedAmount)
        }
        // Two proposals write 1 and 2, then for each: the id string, the count marker and int, the
        // value marker and double. No class name is written, so the reader must know the element
        // type.
        if (proposals == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(proposals.size)
            proposals.forEach { proposal -> proposal.writeToParcel(dest, flags) }
        }
        dest.writeString(observation)
    }
}
