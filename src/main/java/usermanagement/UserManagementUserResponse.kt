/*
 * Wraps the single user read from the JSON "payload" field; getUser returns null when that field
 * is absent.
 */
package usermanagement

import com.google.gson.annotations.SerializedName
import com.eltevik.app.cobranca.rest.model.user_management.User

data class UserManagementUserResponse(@SerializedName("payload") private val user: User? = null) {

    fun getUser(): User? {
        return user
    }

}
