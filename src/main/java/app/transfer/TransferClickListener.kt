/*
 * Handles two kinds of click on the new-contact transfer screen, chosen by the hasNickName value
 * given at construction. With SEND_CONTACT it first checks the account restriction flag and then
 * uses the contact stored by ContactLookupCallback. If the save box is ticked it requires a
 * nickname and posts a create-contact request, whose ContactCreateCallback navigates on success;
 * otherwise it goes straight to the confirmation screen. Any other value only shows or hides the
 * nickname field to match the save box.
 */
package app.transfer

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.BaseAPI
import contacts.ContactResponse
import contacts.CreateContactRequest
import network.AuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.util.AppUtils
import app.util.SessionPrefs
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider

class TransferClickListener(private val transferNewContactFragment: TransferNewContactFragment, private val hasNickName: Int) :
    View.OnClickListener {
    companion object {
        private const val SEND_CONTACT: Int = 0
    }

    override fun onClick(view: View?) {
        // Only 0 selects the send path; every other value falls through to the visibility toggle
        // below.
        if(hasNickName == SEND_CONTACT){
            val restrictions = transferNewContactFragment.requireContext().getSharedPreferences(
                "restrictions",
                Context.MODE_PRIVATE
            )
            // A restricted account stops here with a toast, before the contact or the nickname is
            // looked at.
            if (restrictions.getBoolean("restriction_between_account", false)) {
                Toast.makeText(transferNewContactFragment.requireContext(), "Você não pode fazer essa transação, entre em contato com o suporte", Toast.LENGTH_LONG).show()
                return
            }
            // With no looked-up contact the click does nothing.
            if(transferNewContactFragment.contact != null){
                if (transferNewContactFragment.binding.ckbAddToContacts.isChecked) {
                    if (transferNewContactFragment.binding.edtNickname.text.isNotEmpty()) {
                        // Check for Root
                        if (AppUtils.checkRootAndAlert(transferNewContactFragment.requireActivity())) {
                            return
                        }
                        // ContactCreateCallback dismisses this dialog in each of its outcomes.
                        AppUtils.showProgress(transferNewContactFragment.requireActivity())

                        // A new client and API are built on each click; requests pass through
                        // AuthInterceptor, with 10 s allowed to connect and 60 s to read.
                        val client = OkHttpClient.Builder()
                            .addInterceptor(AuthInterceptor(transferNewContactFragment.requireContext()))
                            .readTimeout(60L, TimeUnit.SECONDS)
                            .connectTimeout(10L, TimeUnit.SECONDS)
                            .build()

                        val retrofit = Retrofit.Builder()
                            .baseUrl(BaseUrlProvider.get("https://application-api.example/v4/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .build()
                            .create(BaseAPI::class.java)

                        // The owner ids come from the stored session, the contact side needs only
                        // its profileId, and the new contact is saved as non-favorite.
                        val createContactRequest = CreateContactRequest()
                        createContactRequest.setOwnerProfileId(SessionPrefs.getProfileId(transferNewContactFragment.context))
                        createContactRequest.setOwnerId(SessionPrefs.getUserId(transferNewContactFragment.context))
                        createContactRequest.setOwnerAccountId(SessionPrefs.getAccountId(transferNewContactFragment.context))
                        createContactRequest.setContactProfileId(transferNewContactFragment.contact?.profileId)
                        createContactRequest.setNickname(transferNewContactFragment.binding.edtNickname.text.toString())
                        createContactRequest.setFavorite(false)

                        val call: Call<ContactResponse> =
                            retrofit.createContact(createContactRequest)
                        call.enqueue(ContactCreateCallback(transferNewContactFragment))
                    } else {
                        transferNewContactFragment.binding.edtNickname.error =
                            "O apelido é obrigatório"
                    }
                } else {
                    // Without saving, this builds the same bundle shape as ContactCreateCallback's
                    // success path, using the stored contact.
                    val bundle = bundleOf(
                        "contact" to transferNewContactFragment.contact,
                        "bankDomicile" to null
                    )
                    transferNewContactFragment.findNavController()
                        .navigate(R.id.transferConfirmationFragment, bundle, null)
                }
            }
        }
        else{
            transferNewContactFragment.binding.tilNickname.visibility =
                if (transferNewContactFragment.binding.ckbAddToContacts.isChecked) View.VISIBLE else View.GONE
        }
    }
}
