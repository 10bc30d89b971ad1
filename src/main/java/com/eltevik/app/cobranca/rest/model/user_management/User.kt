/*
 * Holds a user record whose properties map to JSON keys through Gson and can also travel through
 * an Android Parcel. writeToParcel writes the properties in declaration order and CREATOR reads
 * them back in exactly that order, so the two must always change together. Each nullable number
 * and the profile list carry an int presence flag first, and each Profile is written by its own
 * writeToParcel and read by Profile.CREATOR.
 */
package com.eltevik.app.cobranca.rest.model.user_management

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import usermanagement.Profile

/**
 * The SerializedName keys fix the JSON field names, so renaming a Kotlin property does not change
 * the wire format.
 */
@Keep
data class User(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("document")
    val document: Long? = null,
    @SerializedName("accountNumber")
    val accountNumber: String? = null,
    @SerializedName("profiles")
    val profiles: List<Profile>? = null,
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("physicalPersonId")
    val physicalPersonId: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("physicalPersonProfileId")
    val physicalPersonProfileId: String? = null,
    @SerializedName("legalEstablishmentName")
    val legalEstablishmentName: String? = null,
    @SerializedName("legalEstablishmentDocument")
    val legalEstablishmentDocument: Long? = null,
    @SerializedName("legalEstablishmentId")
    val legalEstablishmentId: String? = null,
    @SerializedName("status")
    val status: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (document == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(document)
        }
        parcel.writeString(accountNumber)
        if (profiles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader knows how many Profile records to
            // read; two profiles write 1, 2, then two profile records.
            parcel.writeInt(profiles.size)
            for (profile in profiles) {
                profile.writeToParcel(parcel, flags)
            }
        }
        // The Boolean is stored as an int, 1 for true and 0 for false, and is read back as any
        // non-zero value meaning true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(physicalPersonId)
        parcel.writeString(userId)
        parcel.writeString(physicalPersonProfileId)
        parcel.writeString(legalEstablishmentName)
        // The reader tests this flag with != 0 rather than == 0, which gives the same result for
        // the 0 and 1 written here.
        if (legalEstablishmentDocument == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(legalEstablishmentDocument)
        }
        parcel.writeString(legalEstablishmentId)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android framework
         * looks for a Parcelable creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // The constructor arguments are positional, so each read must sit at the same
                // position as its matching write.
                return User(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val list = ArrayList<Profile>(size)
                        for (i in 0 until size) {
                            list.add(Profile.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
