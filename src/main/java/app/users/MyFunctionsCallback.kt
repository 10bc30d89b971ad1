/*
 * Fills MyFunctionsFragment's request list when the user-management call returns. Success
 * dismisses progress and sets a FunctionRequestAdapter on requestsList. Error bodies and transport
 * failures dismiss progress and show an alert with their message.
 */
package app.users

import com.eltevik.app.cobranca.fragments.users_management.MyFunctionsFragment
import app.account.model.ErrorBody
import app.usermanagement.FunctionRequestAdapter
import api.ApiCallback
import usermanagement.UserManagementResponse
import retrofit2.Call

class MyFunctionsCallback(private val fragment: MyFunctionsFragment) : ApiCallback<UserManagementResponse>() {
    override fun onSuccess(data: UserManagementResponse?) {
        data as UserManagementResponse?
        fragment.dismissProgress()
        // When the response or its user list is null, the adapter receives null instead of a list;
        // otherwise it gets a mutable copy.
        fragment.binding.requestsList.adapter = FunctionRequestAdapter(fragment.requireContext(),
            data?.getUsers()?.toMutableList())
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
