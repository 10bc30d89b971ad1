/*
 * Holds attachment metadata mapped from JSON by Gson and makes it Parcelable so it can travel in
 * Android bundles. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. The nullable location list is written as a presence flag, a count and the items, and each
 * item is handled by AttachmentLocation's own parcel code. Booleans travel as ints, 1 for true and
 * 0 for false.
 */
package app.attachment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Attachment(

    @SerializedName("attachmentTypeId")
    val typeId: String? = null,

    @SerializedName("attachmentTypeDescription")
    private val typeDescription: String? = null,

    @SerializedName("attachmentType")
    val type: String? = null,

    @SerializedName("attachmentStatus")
    val status: String? = null,

    @SerializedName("attachmentId")
    val id: String? = null,

    @SerializedName("attachmentCreatedAt")
    private val createdAt: String? = null,

    @SerializedName(value = "location", alternate = arrayOf("locations"))
    var locations: ArrayList<AttachmentLocation>? = ArrayList(),

    @SerializedName("attachmentsTypeDescription")
    private val attachmentsDescription: String? = null,

    @SerializedName("establishementType")
    private val establishmentType: String? = null,

    @SerializedName("mandatory")
    val mandatory: Boolean = false,

    @SerializedName("includeInput")
    private val includeInput: Boolean = false,

    @SerializedName("isPdf")
    private val isPdf: Boolean = false,

    @SerializedName("profileId")
    private val profileId: String? = null,

    @SerializedName("galleryImport")
    private val galleryImport: Boolean = false,

    @SerializedName("shareable")
    val shareable: Boolean = false,

    @SerializedName("reason")
    val reason: String? = null,

    var enabled: Boolean = false

) : Parcelable {
    /**
     * Reads must follow the write order exactly, because moving one read shifts every value after
     * it into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // Presence flag, then the size and the items
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // The list starts with room for exactly size items.
            val list = ArrayList<AttachmentLocation>(size)
            for (index in 0 until size) {
                // Each call reads the six strings of one location.
                list.add(AttachmentLocation.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeId)
        parcel.writeString(typeDescription)
        parcel.writeString(type)
        parcel.writeString(status)
        parcel.writeString(id)
        parcel.writeString(createdAt)
        // A local copy is needed because the mutable property can't be smart-cast to non-null.
        val locationList = locations
        if (locationList == null) {
            // A flag of 0 marks null. An empty list writes 1 and then a count of 0, so it reads
            // back as an empty list.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locationList.size)
            for (location in locationList) {
                location.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(attachmentsDescription)
        parcel.writeString(establishmentType)
        // Written as 1 or 0 and read back with `!= 0`.
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeInt(if (includeInput) 1 else 0)
        parcel.writeInt(if (isPdf) 1 else 0)
        parcel.writeString(profileId)
        parcel.writeInt(if (galleryImport) 1 else 0)
        parcel.writeInt(if (shareable) 1 else 0)
        parcel.writeString(reason)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so there are no special contents.
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild the object, and naming the
     * companion CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel): Attachment {
            return Attachment(parcel)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }

}
