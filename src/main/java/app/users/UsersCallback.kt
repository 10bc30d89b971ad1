/*
 * Populates UsersFragment's user list from the user-management response. Every outcome dismisses
 * progress first. Success builds a UserListAdapter over a mutable copy of the users and sets it on
 * rcv_users. Error bodies and transport failures show an alert with their message.
 */
package app.users

import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.users_management.UsersFragment
import app.account.model.ErrorBody
import app.usermanagement.UserListAdapter
import api.ApiCallback
import usermanagement.UserManagementResponse
import retrofit2.Call

class UsersCallback(private val fragment: UsersFragment) : ApiCallback<UserManagementResponse>() {
    override fun onSuccess(data: UserManagementResponse?) {
        data as UserManagementResponse?
        fragment.dismissProgress()
        // When the fragment has no activity, the whole block is skipped instead of throwing the
        // way requireActivity would.
        fragment.activity?.run {
            val adapter = UserListAdapter(this, data?.getUsers()?.toMutableList())
            // Without a view (the fragment kept on the back stack) nothing is shown; its view asks
            // again when it is made.
            fragment.view?.findViewById<RecyclerView>(R.id.rcv_users)?.adapter = adapter
        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.requireActivity())
    }

    override fun onFailure(call: Call<UserManagementResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.requireActivity())
    }
}
