/*
 * Fills AddUserFragment with a looked-up user. On success it stores the user's physicalPersonId in
 * the fragment's cpf. When a user is present, it shows the info group with name, account code and
 * formatted CPF, installs a ProfileAdapter over the user's profiles and wires the disclaimer icon.
 * Errors and failures hide progress and show an "Oops" alert.
 */
package app.users

import android.view.View

import com.eltevik.app.cobranca.fragments.users_management.AddUserFragment

import app.account.model.ErrorBody
import app.ui.listener.MultiClickListener
import app.usermanagement.ProfileAdapter

import api.ApiCallback

import usermanagement.UserManagementUserResponse

import retrofit2.Call

class UserLoadCallback(private val fragment: AddUserFragment) : ApiCallback<UserManagementUserResponse>() {

    override fun onSuccess(o: UserManagementUserResponse?) {
        val response = (o as UserManagementUserResponse?)
        fragment.dismissProgress()

        val user = response?.getUser()
        // Runs before the null check, so a response without a user sets cpf to null.
        fragment.cpf = user?.physicalPersonId

        // With no user, the info group keeps whatever visibility it already had.
        if (user != null) {
            fragment.binding.apply {
                userInfoGroup.visibility = View.VISIBLE
                userNameText.text = user.name
                accountNumberText.text = "Cod. da conta: ${user.accountNumber}"
                // CPF is zero-padded to 11 digits and shown as 000.000.000-00.
                val documentParts = user.document!!.toString().padStart(11, '0').chunked(3)
                cpfText.text = "CPF: ${documentParts[0]}.${documentParts[1]}.${documentParts[2]}-${documentParts[3]}"

                // Stored on the fragment so later reads of profileAdapter see these profiles; null
                // profiles throw NullPointerException.
                fragment.profileAdapter = ProfileAdapter(user.profiles!!)
                functionsList.adapter = fragment.profileAdapter
                disclaimerIcon.setOnClickListener(MultiClickListener(fragment, user))
            }
        }
    }

    override fun onError(errorBody: ErrorBody) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", errorBody.message, "Ok", fragment.requireActivity())
    }

    override fun onFailure(call: Call<UserManagementUserResponse>, t: Throwable) {
        fragment.dismissProgress()
        fragment.showAlert("Oops", t.message, "Ok", fragment.requireActivity())
    }
}
