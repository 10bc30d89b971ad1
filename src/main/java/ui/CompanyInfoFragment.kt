/*
 * Fills an account toolbar from fragment arguments. newInstance packs a name, an account number
 * and optional BankDetails into a Bundle, and onCreateView inflates ToolbarBalanceBinding into the
 * inherited binding field and reads the same keys back. The expand icon hands this fragment and
 * the binding to MultiClickListener, and the chat icon opens ChatActivity with a plain intent.
 */
package ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.model.BankDetails
import app.balance.BundleHolder
import app.databinding.ToolbarBalanceBinding
import app.ui.listener.MultiClickListener
import com.eltevik.app.cobranca.activity.ChatActivity

/**
 * The dashboard toolbar of a company (PJ) account: its name and account (or bank agency and
 * account), a chat icon, and an expand icon that shows the available and pending balances through
 * MultiClickListener 19 and SummaryCallback.
 */
class CompanyInfoFragment : BundleHolder() {

    companion object {
        @JvmStatic
        fun newInstance(name: String?, accountNumber: String?, bank: BankDetails?): CompanyInfoFragment {
            val fragment = CompanyInfoFragment()
            val args = Bundle()
            args.putString("name", name)
            args.putString("account_number", accountNumber)
            args.putParcelable("bank", bank)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ToolbarBalanceBinding.inflate(inflater)

        arguments?.let {
            binding.textUserName.text = it.getString("name")
            val bank = it.getParcelable<BankDetails>("bank")
            // Bank details win over the plain number: agency 0001 and account 12345-6 show as "Ag:
            // 0001  Conta: 12345-6", two spaces apart. Without bank details the account_number
            // text shows instead.
            if (bank != null) {
                binding.textAccountNumber.text = "Ag: ${bank.agency}  Conta: ${bank.accountNumber}"
            } else {
                binding.textAccountNumber.text = it.getString("account_number")
            }
        }

        binding.imgExpand.setOnClickListener(MultiClickListener(this, binding))
        binding.imgChat.setOnClickListener { startActivity(Intent(requireContext(), ChatActivity::class.java)) }

        return binding.root
    }
}
