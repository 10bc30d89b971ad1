/*
 * Collects the destination bank account for a transfer. The bank spinner is loaded from the API
 * through BankListCallback, the account-type spinner has four fixed choices, and name and document
 * are prefilled from the contact argument. buildBankAccount turns the current form into a
 * MerchantAccount and is read both when saving and when navigating. saveContact sends the contact
 * with that account to updateContact and, on success, opens the confirmation fragment with a
 * freshly built account. Bank names containing "274" are treated as payment accounts without a
 * type choice or document.
 */
package com.eltevik.app.cobranca.fragments.bmp_transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import app.databinding.TransferFormBaseBinding
import app.account.listener.ActionClickListener
import app.account.model.BankInfo
import app.account.model.ErrorBody
import app.account.model.MerchantAccount
import api.ApiCallback
import network.AuthInterceptor
import contacts.ContactResponse
import retrofit2.Call
import app.newcontact.BankListCallback
import app.newcontact.SpinnerItemClickListener
import okhttp3.OkHttpClient
import app.util.AppUtils
import app.util.DocumentMaskWatcher
import app.util.SessionPrefs
import java.util.concurrent.TimeUnit

class TransferBankAccountFormFragment : LocationFragment() {
    companion object {
        const val NO_POSITION = 0
    }

    var binding: TransferFormBaseBinding? = null
    var contact: Contact? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transfer_bank_account_form, null, false)
        contact = arguments?.getSerializable("contact") as Contact?

        val headerText = "Para quem você quer\ntransferir ${(requireActivity() as TransferActivity).transferNote}?"

        binding!!.wdgHeader.setHeader("etapa 2 de 3", 66, headerText)

        binding!!.edtDocument.addTextChangedListener(DocumentMaskWatcher(binding!!.edtDocument))
        binding!!.cspBanks.setBackground(R.drawable.edt_background)
        binding!!.cspAccountType.setBackground(R.drawable.edt_background)

        if (!AppUtils.checkRootAndAlert(requireActivity())) {
            AppUtils.showProgress(requireActivity())

            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(AuthInterceptor(requireContext()))
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
            val client = clientBuilder.build()

            val api = RetrofitFactory.create(
                BaseUrlProvider.toBaseUrl("https://application-api.example/v4/"),
                client,
                BaseAPI::class.java
            )
            api.getBanks().enqueue(BankListCallback(this))
        }

        // The list positions 0 to 3 are the indices that selectedStatusIndex refers to, so index 2
        // restores "Conta salário".
        val accountTypes = ArrayList<String>().apply {
            add(0, "Conta corrente")
            add(1, "Conta poupança")
            add(2, "Conta salário")
            add(3, "Conta pagamento")
        }
        binding!!.cspAccountType.setItemList(accountTypes)
        binding!!.cspAccountType.setHint(R.string.account_type)
        binding!!.cspAccountType.setOnItemClickListener(SpinnerItemClickListener(this, 1))

        val selectedStatusIndex = (requireActivity() as TransferActivity).selectedStatusIndex
        // NO_POSITION - 1 is -1, which means no stored choice, so the spinner is only preselected
        // for a real index.
        if (selectedStatusIndex != NO_POSITION - 1) {
            binding!!.cspAccountType.setSelectedItem(selectedStatusIndex)
        }

        // The formatted document is preferred over the raw one, and the beneficiary name over the
        // contact name. If both of a pair are null, that field stays empty.
        contact?.let { c ->
            when {
                c.formattedDocument != null -> binding!!.edtDocument.setText(c.formattedDocument)
                c.document != null -> binding!!.edtDocument.setText(c.document)
            }

            when {
                c.beneficiaryName != null -> binding!!.edtName.setText(c.beneficiaryName)
                c.name != null -> binding!!.edtName.setText(c.name)
            }
        }

        binding!!.btnNextStep.setOnClickListener(ActionClickListener(this))
        return binding!!.root
    }

    /**
     * A bank must already be selected, because the cast to BankInfo throws otherwise.
     */
    fun updateAccountTypeVisibility() {
        val selectedBank = binding!!.cspBanks.selectedItem as BankInfo
        if (selectedBank.bankName.contains("274")) {
            binding!!.cspAccountType.visibility = View.GONE
            binding!!.tilDocument.visibility = View.GONE
        } else {
            binding!!.cspAccountType.visibility = View.VISIBLE
            binding!!.tilDocument.visibility = View.VISIBLE
        }
    }

    fun saveContact(contact: Contact) {
        // When the root check returns true, nothing is shown or sent.
        if (AppUtils.checkRootAndAlert(requireActivity())) return

        AppUtils.showProgress(requireActivity())

        // Only the id and nickname are copied from the given contact. The account and user ids
        // come from SessionPrefs.
        val contactToSave = Contact().apply {
            id = contact.id
            nickName = contact.nickName
            accountId = SessionPrefs.getAccountId(requireContext())
            userId = SessionPrefs.getUserId(requireContext())
            account = buildBankAccount()
            // bankName is cleared only on the copy sent to the server. onSuccess calls
            // buildBankAccount again, so the confirmation screen still gets a bank name, which it
            // needs for its TEF/TED choice.
            account.bankName = null
        }

        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(AuthInterceptor(requireContext()))
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
        val client = clientBuilder.build()

        val api = RetrofitFactory.create(
            BaseUrlProvider.toBaseUrl("https://application-api.example/v4/"),
            client,
            BaseAPI::class.java
        )

        api.updateContact(contactToSave).enqueue(object : ApiCallback<ContactResponse>() {
            override fun onSuccess(result: ContactResponse) {
                AppUtils.dismissProgress(requireActivity())
                // The qualified this is needed to reach the fragment's NavController from inside
                // the anonymous callback. The account is rebuilt from whatever the form holds when
                // the reply arrives.
                this@TransferBankAccountFormFragment.findNavController().navigate(
                    R.id.bmpTransferConfirmationFragment,
                    bundleOf("destinationAccount" to buildBankAccount()),
                    null
                )
            }

            override fun onError(errorBody: ErrorBody) {
                AppUtils.dismissProgress(requireActivity())
                // A server message containing "duplicate" gets a fixed already-in-contacts alert,
                // and any other error shows the server's description.
                if (errorBody.error.message.contains("duplicate")) {
                    AppUtils.showAlertWithButton(
                        requireActivity(),
                        "Oops",
                        "Este contato já está em sua lista de contatos!",
                        "Voltar"
                    )
                } else {
                    AppUtils.showAlertWithButton(requireActivity(), "Oops!", errorBody.description, "Voltar")
                }
            }

            override fun onFailure(call: Call<ContactResponse>, t: Throwable) {
                AppUtils.dismissProgress(requireActivity())
                // Transport failures show the throwable's message.
                AppUtils.showAlertWithButton(requireActivity(), "Oops!", t.message, "Ok")
            }
        })
    }

    fun buildBankAccount(): MerchantAccount {
        val account = MerchantAccount().apply {
            // Both fields need a BankInfo selected in the bank spinner, or the cast throws.
            bankName = (binding!!.cspBanks.selectedItem as BankInfo).bankName
            bankId = (binding!!.cspBanks.selectedItem as BankInfo).bankId
            agency = binding!!.edtAgency.text.toString()
            accountNumber = binding!!.edtAccountNumber.text.toString()
            accountDigit = binding!!.edtAccountDigit.text.toString()
            beneficiaryName = binding!!.edtName.text.toString()
            beneficiaryDocument = binding!!.edtDocument.text.toString()
        }

        val selectedBank = binding!!.cspBanks.selectedItem as BankInfo
        // Banco 274: sempre conta pagamento, sem documento do beneficiário
        if (selectedBank.bankName.contains("274")) {
            account.type = "PAGAMENTO"
            account.beneficiaryDocument = null
        } else {
            // The order matters: "Conta corrente" gives CONTA_CORRENTE, "Conta salário" gives
            // SALARIO and "Conta pagamento" gives PAGAMENTO. Anything else, including "Conta
            // poupança", falls to POUPANCA. Only the "pagamento" test is case-sensitive.
            when {
                binding!!.cspAccountType.selectedItem.toString()
                    .contains("corrente", ignoreCase = true) -> account.type = "CONTA_CORRENTE"
                binding!!.cspAccountType.selectedItem.toString()
                    .contains("salário", ignoreCase = true) -> account.type = "SALARIO"
                binding!!.cspAccountType.selectedItem.toString()
                    .contains("pagamento") -> account.type = "PAGAMENTO"
                else -> account.type = "POUPANCA"
            }
        }

        return account
    }
}
