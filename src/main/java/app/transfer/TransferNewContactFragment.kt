/*
 * Shows a form for a transfer to a new contact, keyed by a CPF typed into a masked field. Edits to
 * that field feed a debounced watcher that leads to lookupContact, which builds an authenticated
 * Retrofit client and queues the contact query for ContactLookupCallback to answer. The checkbox
 * and the transfer button share one listener type, and onCreateView must set binding before any of
 * this runs.
 */
package app.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.cobranca.base.LocationFragment
import app.databinding.ContactDetailsBinding
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import network.AuthInterceptor
import app.util.AppUtils
import app.util.DocumentMaskWatcher
import app.util.MaskUtils
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class TransferNewContactFragment : LocationFragment() {

    /**
     * Set in onCreateView; lookupContact and the listeners read it, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContactDetailsBinding
    var contact: Contact?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = ContactDetailsBinding.inflate(inflater)

        binding.edtCpf.addTextChangedListener(DocumentMaskWatcher(binding.edtCpf))
        // The lookup runs 500 ms after the last edit (DeferredRunnable).
        binding.edtCpf.addTextChangedListener(DebouncedTextWatcher(this))

        // Same listener type as the button below, told apart only by the second argument.
        binding.ckbAddToContacts.setOnClickListener(TransferClickListener(this, 1))

        // Saves the contact first when "add to contacts" is checked, then goes to the confirmation.
        binding.btnTransfer.setOnClickListener(TransferClickListener(this, 0))
        return binding.root
    }

    companion object{
        const val NO_FLAGS = 0
        // Fetches the contact for the typed CPF; skipped when the root check fails
        fun lookupContact(fragment: TransferNewContactFragment) {
            if(AppUtils.checkRootAndAlert(fragment.requireActivity())) return
            AppUtils.showProgress(fragment.requireActivity())
            // A new client is built on each lookup, allowing 10 s to connect and up to 60 s for a
            // read.
            val client = OkHttpClient.Builder()
                    .addInterceptor(AuthInterceptor(fragment.requireContext()))
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build()
            val api: BaseAPI = RetrofitFactory.create(
                    BaseUrlProvider.resolve("https://api.example/v4/"),
                    client,
                    BaseAPI::class.java
            )
            // The masked text is unmasked before it goes out as the query argument.
            api.getContact(MaskUtils.unmask(fragment.binding.edtCpf.text.toString())).enqueue(ContactLookupCallback(fragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the form on the binding being torn down; the next onCreateView assigns a fresh
        // one.
        binding.ckbAddToContacts.isChecked = false
        binding.edtNickname.setText("")
    }
}
