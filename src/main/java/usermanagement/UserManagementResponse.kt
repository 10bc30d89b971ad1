/*
 * Wraps the user list read from the JSON "payload" field; getUsers returns null when that field is
 * absent.
 */
package usermanagement

import com.google.gson.annotations.SerializedName
import com.eltevik.app.cobranca.rest.model.user_management.User

data class UserManagementResponse(@SerializedName("payload") private val users: List<User>? = null) {

    fun getUsers(): List<User>? {
        return users
    }

}
