/*
 * Holds one user profile that Gson reads from JSON and that can be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: id, disclaimer, description, profile, then active and enable. Only active and enable can
 * change after construction, through their setters.
 */
package usermanagement

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Profile(@SerializedName("id") private val id: String? = null,
                   @SerializedName("disclaimer") private val disclaimer: String = "",
                   @SerializedName("description") val description: String? = null,
                   @SerializedName("profile") private val profile: String? = null,
                   @SerializedName("active") private var active: Boolean = false,
                   @SerializedName("enable") private var enable: Boolean = true)
    : Parcelable {

    fun isActive(): Boolean {
        return active
    }

    fun getDisclaimer(): String {
        return disclaimer
    }

    fun isEnable(): Boolean {
        return enable
    }

    fun getProfile(): String? {
        return profile
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(disclaimer)
        out.writeString(description)
        out.writeString(profile)
        // Booleans are written as 1 or 0. They are read back with != 0, so any nonzero value means
        // true.
        out.writeInt(if (active) 1 else 0)
        out.writeInt(if (enable) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            // The reads follow the write order exactly. Reordering either side shifts values into
            // the wrong fields.
            return Profile(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls for the parcel framework to fill.
         */
        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }

}
