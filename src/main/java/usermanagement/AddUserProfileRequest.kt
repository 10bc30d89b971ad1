/*
 * Holds the body of a request that assigns profiles to a user. Each field is mapped to its JSON
 * name by @SerializedName, and every field defaults to null. All fields are private with no
 * getters, so only Gson reflection and the data class's equals, hashCode and toString read them.
 */
package usermanagement

import com.google.gson.annotations.SerializedName

data class AddUserProfileRequest(@SerializedName("id") private val id: String? = null,
                                 @SerializedName("status") private val status: String? = null,
                                 @SerializedName("legalEstablishmentId") private val legalEstablishmentId: String? = null,
                                 @SerializedName("physicalPersonId") private val physicalPersonId: String? = null,
                                 @SerializedName("accountOperatorId") private val accountOperatorId: String? = null,
                                 @SerializedName("profiles") private val profiles: List<Profile>? = null,
                                 @SerializedName("userId") private val userId: String? = null,
                                 @SerializedName("accountId") private val accountId: String? = null)
