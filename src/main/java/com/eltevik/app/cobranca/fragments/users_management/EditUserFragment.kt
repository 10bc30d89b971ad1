/*
 * Shows the details of a user passed through navigation arguments: name, account code, a CPF
 * formatted from the numeric document, and a list of profiles. A disclaimer image opens
 * MultiClickListener with the user. The revoke and update buttons share EditUserClickListener and
 * are told apart by an integer.
 */
package com.eltevik.app.cobranca.fragments.users_management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.eltevik.app.cobranca.rest.model.user_management.User
import app.users.EditUserArgs
import app.users.EditUserClickListener
import app.ui.listener.MultiClickListener
import app.usermanagement.ProfileAdapter
import app.databinding.UserDetailBaseBinding
import app.cobranca.base.LocationFragment

class EditUserFragment : LocationFragment() {

    private lateinit var binding: UserDetailBaseBinding
    lateinit var profileAdapter: ProfileAdapter
    lateinit var user: User
    private val args: EditUserArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserDetailBaseBinding.inflate(inflater)
        // Reading args throws if the navigation arguments are absent.
        user = args.user
        binding.txvUserName.text = user.name
        binding.txvUserAccountNumber.text = "Cod. da conta: ${user.accountNumber}"
        // 11-digit CPF formatted as 000.000.000-00
        val cpfParts = user.document!!.toString().padStart(11, '0').chunked(3)
        // For a number longer than 11 digits, padStart changes nothing and only the first four
        // chunks are shown.
        binding.txvUserCpf.text = "CPF: ${cpfParts[0]}.${cpfParts[1]}.${cpfParts[2]}-${cpfParts[3]}"
        // Throws if the user has no profile list.
        profileAdapter = ProfileAdapter(user.profiles!!)
        binding.rcvFunctions.adapter = profileAdapter
        binding.imgDisclaimer.setOnClickListener(MultiClickListener(this, user))
        // Code 0 goes to btnRevoke and 1 to btnUpdateUser.
        binding.btnRevoke.setOnClickListener(
            EditUserClickListener(this, 0)
        )
        binding.btnUpdateUser.setOnClickListener(
            EditUserClickListener(this, 1)
        )
        return binding.root
    }
}
