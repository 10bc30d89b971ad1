/*
 * Holds the body of a user update request, with each field mapped to its JSON name by
 * @SerializedName. Only status can change after construction, through setStatus. The profiles
 * field holds a single Profile, not a list.
 */
package usermanagement

import com.google.gson.annotations.SerializedName

data class UsersManagementRequest(@SerializedName("id") private val id: String? = null,
                                  @SerializedName("status") private var status: String? = null,
                                  @SerializedName("accountOperatorId") private val accountOperatorId: String? = null,
                                  @SerializedName("profiles") private val profiles: Profile? = null,
                                  @SerializedName("userId") private val userId: String? = null,
                                  @SerializedName("accountId") private val accountId: String? = null) {
    fun setStatus(status: String?) {
        this.status = status
    }
}
