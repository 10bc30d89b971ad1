/*
 * Fills a transfer receipt screen from an ExtractItem passed in the fragment arguments under
 * "extract". The operation type decides which side is the session user, whose name and account
 * come from SessionPrefs, and which side is the counterparty taken from the item. Optional
 * sections (tax id, optional and extra info, bank type) are shown or hidden per field, and the ISO
 * timestamp is reformatted for display. Without the argument the inflated layout is returned
 * unfilled.
 */
package app.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cobranca.base.LocationFragment
import app.databinding.TextSummaryBinding
import data.ExtractItem
import app.util.SessionPrefs
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ReceiptTransferFragment : LocationFragment() {

    lateinit var binding: TextSummaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TextSummaryBinding.inflate(inflater)

        val receiptData = arguments?.getSerializable("extract") as ExtractItem?

        receiptData?.let {
            // DEBITO, DP and D put the user as origin; CREDITO and C put the user as destination;
            // any other value leaves all four party fields as inflated.
            when(it.operationType) {
                "DEBITO" -> {
                    binding.originName.text = SessionPrefs.getUserName(activity)
                    binding.originAccount.text = SessionPrefs.getAccountNumber(activity)
                    binding.destinationName.text = it.name
                    binding.destinationAccount.text = it.account
                }
                "CREDITO" -> {
                    binding.originName.text = it.name
                    binding.originAccount.text = it.account
                    binding.destinationName.text = SessionPrefs.getUserName(activity)
                    binding.destinationAccount.text = SessionPrefs.getAccountNumber(activity)
                }
                "DP" -> {
                    binding.originName.text = SessionPrefs.getUserName(activity)
                    binding.destinationName.text = it.name
                    // For DP only the user's agency and account are shown, and the counterparty
                    // account row is hidden.
                    binding.originAccount.text = "Ag: ${SessionPrefs.getBankAgency(requireContext())}  Conta: ${SessionPrefs.getBankAccountNumber(requireContext())}"
                    binding.destinationAccount.visibility = View.GONE
                }
                "D" -> {
                    binding.originName.text = SessionPrefs.getUserName(activity)
                    binding.destinationName.text = it.name
                    binding.originAccount.text = "Ag: ${SessionPrefs.getBankAgency(requireContext())}  Conta: ${SessionPrefs.getBankAccountNumber(requireContext())}"

                    // Both agency and account must be present; otherwise the destination account
                    // keeps its layout text.
                    if(it.agency != null && it.account != null)
                        binding.destinationAccount.text = "Ag: ${it.agency}   Conta: ${it.account}"
                }
                "C" -> {
                    binding.originName.text = it.name
                    binding.destinationName.text = SessionPrefs.getUserName(activity)

                    if(it.agency != null && it.account != null) {
                        binding.originAccount.text = "Ag: ${it.agency}   Conta: ${it.account}"
                    }
                    binding.destinationAccount.text = "Ag: ${SessionPrefs.getBankAgency(requireContext())}  Conta: ${SessionPrefs.getBankAccountNumber(requireContext())}"
                }
            }

            // The tax label and value are shown together only when peopleTax is non-null, and
            // hidden together otherwise.
            it.peopleTax?.let { peopleTax ->
                binding.peopleTaxLabel.visibility = View.VISIBLE
                binding.peopleTax.visibility = View.VISIBLE
                binding.peopleTax.text = peopleTax
            } ?: run {
                binding.peopleTaxLabel.visibility = View.GONE
                binding.peopleTax.visibility = View.GONE
            }

            binding.detail.text = it.detail

            // Shows the ISO timestamp as "dd/MM/yyyy  HH:mm"; stays empty when it can't be parsed
            var formattedDate: String? = null
            // parse(String) reads from the start and ignores trailing characters, so fractional
            // seconds or a zone suffix after the seconds still parse; the default locale and time
            // zone are used.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            try {
                val date = format.parse(it.date)
                // The literal 'T' is kept as a marker and then replaced by two spaces, giving
                // "dd/MM/yyyy  HH:mm"; the other fields are digits, so only the marker is
                // replaced.
                val sdf = SimpleDateFormat("dd/MM/yyyy'T'HH:mm", Locale("pt", "BR"))
                formattedDate = sdf.format(date).replace("T", "  ")
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            binding.date.text = formattedDate

            // isNullOrEmpty treats both null and "" as absent, hiding the value and its label
            // together.
            if(it.optionalInfo.isNullOrEmpty()) {
                binding.optionalInfo.visibility = View.GONE
                binding.optionalInfoLabel.visibility = View.GONE
            } else  {
                binding.optionalInfo.text = it.optionalInfo
                binding.optionalInfo.visibility = View.VISIBLE
                binding.optionalInfoLabel.visibility = View.VISIBLE
            }

            if(it.extraInfo.isNullOrEmpty()) {
                binding.extraInfo.visibility = View.GONE
                binding.extraInfoLabel.visibility = View.GONE
            } else {
                binding.extraInfo.text = it.extraInfo
                binding.extraInfo.visibility = View.VISIBLE
                binding.extraInfoLabel.visibility = View.VISIBLE
            }

            // Runs after the operation-type branch, so for items with a bank type it overwrites
            // the destination account text set there with the item's bankAccount.
            it.bankType?.let { bankType ->
                binding.bankAgency.visibility = View.VISIBLE
                binding.bankType.visibility = View.VISIBLE

                binding.bankType.text = bankType
                binding.bankAgency.text = "Ag: ${it.agency}"
                binding.destinationAccount.text = "Conta: ${it.bankAccount}"
            }
        }

        return binding.root
    }
}
