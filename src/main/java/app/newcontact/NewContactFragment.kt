/*
 * Screen for adding a transfer contact by CPF or CNPJ. onCreateView wires the document field to a
 * mask watcher and to DebouncedSearchWatcher, which calls fetchContact. ContactLookupCallback then
 * stores the result in selectedContact and calls bindContact to fill the card. The click listeners
 * read selectedContact and binding and either navigate directly or call createContact, which saves
 * the contact and navigates once the server replies. binding is set in onCreateView and every
 * helper dereferences it with !!, so none of them may run before the view exists.
 */
package app.newcontact

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.account.model.ErrorBody
import app.account.model.MerchantAccount
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.cobranca.base.LocationFragment
import app.databinding.AddContactBinding
import app.util.AppUtils
import app.util.DocumentMaskWatcher
import app.util.MaskUtils
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.api.TransferApi
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import api.ApiCallback
import network.AuthInterceptor
import contacts.ContactResponse
import contacts.CreateContactRequest
import retrofit2.Call
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class NewContactFragment : LocationFragment() {

    /**
     * Shared with the callbacks and listeners in this package.
     */
    var binding: AddContactBinding? = null
    /**
     * Written by the lookup callback and by the other-account click, and read by bindContact,
     * createContact and the transfer click.
     */
    var selectedContact: Contact? = null

    companion object Helpers {

        /**
         * Returns before any request when the root check alerts. A detached fragment makes
         * requireActivity throw IllegalStateException, which is logged here and ends the lookup.
         */
        fun fetchContact(fragment: NewContactFragment) {
            try {
                if (AppUtils.checkRootAndAlert(fragment.requireActivity())) return
                AppUtils.showProgress(fragment.requireActivity())
            } catch (e: IllegalStateException) {
                Log.e("illegalStateException", e.message.toString())
                return
            }
            // A new client is built for every lookup, with the auth interceptor, a 10 s connect
            // timeout and a 60 s read timeout.
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(AuthInterceptor(fragment.requireContext()))
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
            val httpClient = clientBuilder.build()
            val api = RetrofitFactory.create(BaseUrlProvider.forUrl("https://application-api.example/v4/"), httpClient, TransferApi::class.java) as TransferApi
            // The mask is removed so that only the digits are sent.
            val cpf = MaskUtils.unmask(fragment.binding!!.edtCpf.text.toString())
            api.getContactEvolved(cpf, true).enqueue(ContactLookupCallback(fragment))
        }

        /**
         * Resets the nickname choice so it never carries over from a previous lookup. The account
         * and agency lines are written only when those values are non-null; otherwise they are
         * cleared. For example, account 1234 with digit 5 shows "Cód. da conta:
         * 1234-5".
         */
        fun bindContact(fragment: NewContactFragment) {
            val v = fragment.binding!!
            v.groupUserInfo.visibility = View.VISIBLE
            v.layoutNickname.visibility = View.GONE
            v.checkAddToContacts.isChecked = false
            val contact = fragment.selectedContact
            v.textUserName.text = contact?.name
            v.textUserAccountNumber.text = ""
            v.textUserAgency.text = ""
            contact?.accountNumber?.let { accountNumber ->
                v.textUserAccountNumber.text = "Cód. da conta: $accountNumber-${fragment.selectedContact?.accountDigit}"
            }
            fragment.selectedContact?.agency?.let { agency ->
                v.textUserAgency.text = "Agencia: $agency-${fragment.selectedContact?.agencyDigit}"
            }
            // The button is enabled here, while ContactLookupCallback decides whether it is
            // visible.
            v.btnTransfer.isEnabled = true
        }
    }

    /**
     * Maps a contact to the account that the confirmation screen receives as "destinationAccount";
     * the document uses formattedDocument and falls back to document.
     */
    fun toTransferAccount(contact: Contact) = MerchantAccount().apply {
        bankId = contact.bankId
        bankName = contact.bankName
        agency = contact.agency
        agencyDigit = contact.agencyDigit
        accountNumber = contact.accountNumber
        accountDigit = contact.accountDigit
        accountType = contact.accountType
        beneficiaryName = contact.name
        beneficiaryDocument = contact.formattedDocument ?: contact.document
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached, because the fragment returns the root itself.
        val v = DataBindingUtil.inflate<AddContactBinding>(inflater, R.layout.fragment_bmp_new_contact, null, false)
        // Stored before the listeners are attached, because they reach the views through binding.
        binding = v
        (requireActivity() as TransferActivity).selectedTypeIndex = -1
        (requireActivity() as TransferActivity).selectedStatusIndex = -1
        v.edtCpf.addTextChangedListener(DocumentMaskWatcher(v.edtCpf))
        // Both watchers see every change, and the debounce watcher counts only digits, so the mask
        // does not change when a lookup fires.
        v.edtCpf.addTextChangedListener(DebouncedSearchWatcher(this))
        // The step numbers select the branch in NewContactClickListener: 1 toggles the nickname
        // field, 0 is the transfer button and 2 is the other-account button.
        v.checkAddToContacts.setOnClickListener(NewContactClickListener(this, 1))
        v.btnTransfer.setOnClickListener(NewContactClickListener(this, 0))
        v.btnTransferAnotherAccount.setOnClickListener(NewContactClickListener(this, 2))
        return v.root
    }

    fun createContact(isBankTransfer: Boolean) {
        // When the root check alerts, nothing is sent and no progress is shown.
        if (AppUtils.checkRootAndAlert(requireActivity())) return
        AppUtils.showProgress(requireActivity())
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(AuthInterceptor(requireContext()))
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
        val httpClient = clientBuilder.build()
        val api = RetrofitFactory.create(BaseUrlProvider.forUrl("https://application-api.example/v4/"), httpClient, BaseAPI::class.java) as BaseAPI

        // The source user and account come from the stored session, and the tag is the typed
        // nickname.
        val request = CreateContactRequest().apply {
            setSourceUserId(SessionPrefs.getUserId(context))
            setSourceAccountId(SessionPrefs.getAccountId(context))
        }
        // Starts non-null and is cleared when there is no contact or its bankId is null or empty,
        // so a bank account is attached only for a contact with a bankId. For example, a contact
        // with bankId "" sends only its profileId as target.
        var bankAccount: MerchantAccount? = MerchantAccount()
        request.setTag(binding!!.edtNickname.text.toString())
        val contact = selectedContact
        if (contact != null) {
            request.setTargetUserId(contact.profileId)
            if (contact.bankId.isNullOrEmpty()) {
                bankAccount = null
            } else {
                bankAccount!!.setBankId(contact.bankId)
                bankAccount!!.setAgency(contact.agency)
                bankAccount!!.setAgencyDigit(contact.agencyDigit)
                bankAccount!!.setAccountNumber(contact.accountNumber)
                bankAccount!!.setAccountDigit(contact.accountDigit)
                bankAccount!!.setType(contact.accountType)
            }
        } else {
            bankAccount = null
        }
        request.setPixKey(false)
        bankAccount?.let { request.setBankAccount(it) }

        api.createContact(request)
            .enqueue(object : ApiCallback<ContactResponse>() {
                override fun onSuccess(result: ContactResponse?) {
                    val response = result as ContactResponse
                    AppUtils.dismissProgress(requireActivity())
                    // The bank account form receives the created contact even when it is null. The
                    // other path returns on null after the progress was already dismissed, which
                    // leaves the user on this screen.
                    if (isBankTransfer) {
                        findNavController().navigate(R.id.transferBankAccountFormFragment, bundleOf("contact" to response.data.contact), null)
                    } else {
                        val createdContact = response.data.contact ?: return
                        findNavController().navigate(R.id.bmpTransferConfirmationFragment, bundleOf("destinationAccount" to toTransferAccount(createdContact)), null)
                    }
                }

                override fun onError(errorBody: ErrorBody) {
                    AppUtils.dismissProgress(requireActivity())
                    // A server message containing "duplicate" gets a fixed already-in-contacts
                    // alert instead of the server's userMessage.
                    if (errorBody.error.message.contains("duplicate")) {
                        AppUtils.showAlertWithButton(requireActivity(), "Oops", "Este contato já está em sua lista de contatos!", "Voltar")
                    } else {
                        AppUtils.showAlertWithButton(requireActivity(), "Oops!", errorBody.userMessage, "Voltar")
                    }
                }

                override fun onFailure(call: Call<ContactResponse>, t: Throwable) {
                    AppUtils.dismissProgress(requireActivity())
                    AppUtils.showAlertWithButton(requireActivity(), "Oops!", t.message, "Ok")
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Resets the save-as-contact choice each time the screen resumes, for example when coming
        // back from the confirmation or bank form.
        binding!!.checkAddToContacts.isChecked = false
        binding!!.edtNickname.setText("")
    }
}
