/*
 * Shows the user's name and account line in a header with expand and chat buttons, both served by
 * UserInfoClickListener under different indexes. Arguments are set by newInstance. The account
 * line prefers the agency and account from the BankInfo parcelable, and falls back to the plain
 * account id string. binding and expanded are read and changed by UserInfoClickListener and
 * BalanceCallback.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.model.BankDetails as BankInfo
import app.cobranca.base.LocationFragment
import app.databinding.ToolbarViewPagerBinding

class UserInfoFragment : LocationFragment() {

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun newInstance(name: String?, accountId: String?, bankInfo: BankInfo?): UserInfoFragment {
            val fragment = UserInfoFragment()
            val args = Bundle()
            args.putString("name", name)
            args.putString("account_number", accountId)
            args.putParcelable("bank", bankInfo)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: ToolbarViewPagerBinding
    /**
     * False until BalanceCallback succeeds. UserInfoClickListener checks it to choose between
     * collapsing and fetching.
     */
    internal var expanded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = ToolbarViewPagerBinding.inflate(inflater)

        arguments?.let {

            binding.textUserName.text = it.getString("name")

            val bankInfo = it.getParcelable<BankInfo>("bank")

            if (bankInfo != null) {
                // For example, agency 0001 and account 12345-6 give "Ag: 0001  Conta: 12345-6",
                // with two spaces between the parts.
                binding.textAccountNumber.text = "Ag: ${bankInfo.agency}  Conta: ${bankInfo.accountNumber}"
            } else {
                // Used only when no BankInfo was passed. A null account id leaves the text empty.
                binding.textAccountNumber.text = it.getString("account_number")
            }
        }

        binding.imgExpand.setOnClickListener(UserInfoClickListener(this, defaultIndex))

        binding.imgChat.setOnClickListener(UserInfoClickListener(this, 1))

        return binding.root
    }
}
