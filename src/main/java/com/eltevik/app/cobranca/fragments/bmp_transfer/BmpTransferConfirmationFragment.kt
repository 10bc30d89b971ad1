/*
 * Builds the last step of a bank transfer, a read-only summary of the destination account passed
 * in the fragment arguments, shown under a header that carries the host activity's transfer note.
 * Optional name and document rows are hidden when empty, and the transfer type is derived from the
 * account type and bank name. The confirm button is wired to an ActionClickListener that is given
 * this fragment.
 */
package com.eltevik.app.cobranca.fragments.bmp_transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import app.databinding.TransferConfirmBinding2
import app.account.listener.ActionClickListener
import app.account.model.MerchantAccount

class BmpTransferConfirmationFragment : LocationFragment() {
    companion object {
        const val NO_POSITION = 0
    }

    var binding: TransferConfirmBinding2? = null
    var destinationAccount: MerchantAccount? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bmp_transfer_confirmation,
            null,
            false
        )
        val contact = arguments?.getSerializable("contact") as Contact?
        destinationAccount = arguments?.getSerializable("destinationAccount") as MerchantAccount?

        val header = StringBuilder("Transferindo ")
            .append((requireActivity() as TransferActivity).transferNote)
            .toString()

        // The header shows 100 as step 3 of 3. The host activity must be a TransferActivity, or
        // the cast above throws.
        binding!!.headerWidget.setHeader("etapa 3 de 3", 100, header)
        binding!!.selectedDateText.text = "Hoje"

        // Preenche as informações da conta de destino
        destinationAccount?.let {
            // Nome do beneficiário
            if (it.beneficiaryName.isNullOrEmpty()) {
                // When the name is null or empty, both the label and the value are hidden, so no
                // empty row is left on screen.
                binding!!.nameText.visibility = View.GONE
                binding!!.nameLabel.visibility = View.GONE
            } else {
                binding!!.nameText.text = it.beneficiaryName
                binding!!.nameLabel.visibility = View.VISIBLE
            }

            // Banco
            binding!!.bankText.text = it.bankName

            // Agência
            binding!!.agencyText.text = it.agency.toString()

            // Conta
            binding!!.bankAccountText.text = "${it.accountNumber}-${it.accountDigit}"

            // CPF/CNPJ
            if (it.beneficiaryDocument.isNullOrEmpty()) {
                binding!!.documentText.visibility = View.GONE
                binding!!.documentLabel.visibility = View.GONE
            } else {
                binding!!.documentText.text = it.beneficiaryDocument
                binding!!.documentLabel.visibility = View.VISIBLE
            }

            // Tipo de transferência
            binding!!.transferTypeText.text = when {
                it.accountType == "PAGAMENTO" -> "TEF"
                // This is reached only when accountType is not "PAGAMENTO", so bankName must be
                // non-null here or the !! throws.
                it.bankName!!.contains("Money Plus") -> "TEF"
                else -> "TED"
            }
        }

        val buttonClickListener = ActionClickListener(this)
        binding!!.confirmButton.setOnClickListener(buttonClickListener)

        return binding!!.root
    }
}
