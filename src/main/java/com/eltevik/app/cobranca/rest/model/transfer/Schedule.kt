/*
 * Gson-mapped scheduled transfer that also implements Parcelable by hand, so it can travel in
 * Android Bundles and Intents. writeToParcel and CREATOR.createFromParcel must handle the same
 * sixteen values in the same order. Adding, removing or reordering a field in one without the
 * other shifts every later value.
 */
package com.eltevik.app.cobranca.rest.model.transfer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * status, isChecked and the three bank fields are var. The data class equals and hashCode include
 * them, so changing one while the instance sits in a hash-based collection breaks lookups.
 */
@Keep
data class Schedule(
    @SerializedName("destinationName")
    val destinationName: String,
    @SerializedName("destinationDocument")
    val destinationDocument: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("destinationAccountNumber")
    val destinationAccountNumber: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("amount")
    val amount: Double,

    @SerializedName("status")
    var status: String,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("identification")
    val identification: String,

    @SerializedName("isChecked")
    var isChecked: Boolean,

    @SerializedName("bankName")
    var bankName: String,
    @SerializedName("bankBranch")
    var bankBranch: String,
    @SerializedName("bankAccount")
    var bankAccount: String
) : Parcelable {

    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.destinationName)
        parcel.writeString(this.destinationDocument)
        parcel.writeString(this.userName)
        parcel.writeString(this.destinationAccountNumber)
        parcel.writeString(this.type)
        parcel.writeString(this.category)
        parcel.writeString(this.date)
        parcel.writeDouble(this.amount)
        parcel.writeString(this.status)
        parcel.writeString(this.accountId)
        parcel.writeString(this.id)
        parcel.writeString(this.identification)
        // The Boolean is written as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (this.isChecked) 1 else 0)
        parcel.writeString(this.bankName)
        parcel.writeString(this.bankBranch)
        parcel.writeString(this.bankAccount)

    }

    /**
     * Android finds the creator through the static CREATOR field, which this named companion
     * supplies.
     */
    companion object CREATOR : Parcelable.Creator<Schedule> {
        /**
         * Each readString()!! throws NullPointerException if the matching field was null when
         * written. Gson can cause this by leaving an absent JSON key null despite the non-null
         * type.
         */
        override fun createFromParcel(parcel: Parcel): Schedule =
            Schedule(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<Schedule?> = arrayOfNulls(size)
    }
}
