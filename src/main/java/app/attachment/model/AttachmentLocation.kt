/*
 * Describes one stored file of an attachment: its location, name, id, MIME type, and review status
 * and reason. The fields are mapped from JSON by Gson and written to a Parcel as six strings in a
 * fixed order.
 */
package app.attachment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AttachmentLocation(
    @SerializedName("location")
    var location: String? = null,

    @SerializedName("nome")
    private val name: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("mime")
    var mime: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("reason")
    var reason: String? = null
) : Parcelable {

    /**
     * Builds an instance from a location alone and leaves every other field null.
     */
    constructor(location: String) : this() {
        this.location = location
    }

    /**
     * Reads the six strings in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /** The text shared for this file: its location. */
    fun toShareText(): String? = location

    /**
     * Labels the name field "nome", like its JSON key.
     */
    override fun toString(): String {
        return "Location(location=$location, nome=$name, id=$id, mime=$mime, status=$status, reason=$reason)"
    }

    /**
     * The write order must match the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(location)
        dest.writeString(name)
        dest.writeString(id)
        dest.writeString(mime)
        dest.writeString(status)
        dest.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttachmentLocation> {

        override fun createFromParcel(parcel: Parcel): AttachmentLocation {
            return AttachmentLocation(parcel)
        }

        override fun newArray(size: Int): Array<AttachmentLocation?> {
            return arrayOfNulls(size)
        }
    }
}
