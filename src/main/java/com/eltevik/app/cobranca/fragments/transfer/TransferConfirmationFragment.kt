/*
 * Shows the last step of a transfer: it reads the recipient from the fragment arguments, either a
 * serialized contact or a parcelable bank record, and fills the matching group of views. The
 * header text reads transferNote from the hosting activity, so the fragment only works inside
 * TransferActivity; any other host makes the cast throw. The date icon and the confirm button both
 * use TransferDateClickListener, and the integer passed (1 or 0) is the only thing that tells them
 * apart.
 */
package com.eltevik.app.cobranca.fragments.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import app.bank.BankData
import app.transfer.TransferDateClickListener
import app.util.DateUtils
import app.databinding.TransferConfirmBinding
import app.cobranca.base.LocationFragment

class TransferConfirmationFragment : LocationFragment() {

    lateinit var binding: TransferConfirmBinding
    var contact: Contact? = null
    var bankDomicile: BankData? = null
    /**
     * Evaluated once, when the fragment instance is constructed, so recreating the view does not
     * refresh it.
     */
    var generatedId = DateUtils.currentDate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TransferConfirmBinding.inflate(inflater)
        arguments?.let {
            // The unchecked cast throws ClassCastException if something other than a Contact is
            // stored under "contact".
            it.getSerializable("contact")?.let { serializable -> contact = serializable as Contact }
        }
        arguments?.let {
            it.getParcelable<BankData>("bankDomicile")?.let { parcelable -> bankDomicile = parcelable }
        }
        binding.headerWidget.setup(
            "etapa 3 de 3", 100,
            "Transferindo ${(requireActivity() as TransferActivity).transferNote}"
        )
        // Starts as today's label until a date is picked through the calendar icon.
        binding.selectedDateValue.text = "Hoje"
        binding.calendarIcon.setOnClickListener(TransferDateClickListener(this, 1))
        binding.apply {
            contact?.let {
                accountGroup.visibility = View.VISIBLE
                bankAccountGroup.visibility = View.GONE
                nameValue.text = it.nickName
                accountValue.text = it.accountNumber
                documentValue.text = it.formattedDocument
            }
            // Runs after the contact block, so if both arguments are present the bank record wins:
            // nameValue shows the bank name and the bank-account group stays visible.
            bankDomicile?.let {
                accountGroup.visibility = View.GONE
                bankAccountGroup.visibility = View.VISIBLE
                nameValue.text = it.name
                agencyValue.text = it.agencyNumber
                bankAccountValue.text = it.accountNumber
            }
        }
        binding.confirmButton.setOnClickListener(TransferDateClickListener(this, 0))

        return binding.root
    }
}
