/*
 * Form for entering a new contact by document, with an account lookup once the document is
 * complete. onViewCreated creates the API client and attaches masking watchers to the document and
 * account fields. It then adds a DocumentTextWatcher that shares a Ref.BooleanRef flag, and puts
 * NewContactClickListener on the save checkbox and the proceed button. When the document text
 * reaches length 14 or 18 the watcher calls fetchContact, which, unless the device is rooted,
 * shows progress and enqueues getContact with the unmasked document for AccountLookupCallback. Any
 * other length hides the account, ownership, save and nickname fields and clears selectedContact.
 */
package com.eltevik.app.cobranca.fragments.ppag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import app.cobranca.base.LocationFragment
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import kotlin.jvm.internal.Ref
import androidx.navigation.NavArgsLazy as LazyArgs
import api.ApiClient as BaseClient
import ppag.AccountLookupCallback
import ppag.NewContactClickListener
import ppag.NewContactFragmentArgs
import security.RootDetector
import app.util.DocumentMaskWatcher
import app.util.MaskUtils
import app.util.MaskedInputWatcher

class PPagNewContactFragment : LocationFragment() {

    val viewModel : NewContactFragmentArgs by LazyArgs(NewContactFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Null until onViewCreated; fetchContact dereferences it with !!, so a lookup before then
     * throws NullPointerException.
     */
    var apiClient : BaseClient? = null
    /**
     * Cleared by DocumentTextWatcher whenever the document length is neither 14 nor 18; it is not
     * set anywhere in this class.
     */
    var selectedContact : Contact? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_new_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        apiClient = BaseClient(activity)

        requireView().findViewById<EditText>(R.id.document_field).addTextChangedListener(
            DocumentMaskWatcher(requireView().findViewById<EditText>(R.id.document_field))
        )

        requireView().findViewById<EditText>(R.id.account_number_field).addTextChangedListener(
            MaskedInputWatcher(3,
                requireView().findViewById<EditText>(R.id.account_number_field))
        )

        // A mutable boolean shared by reference with the watcher, so its value persists between
        // afterTextChanged calls; it starts false.
        val isChanging = Ref.BooleanRef()

        // Added after the mask watcher on the same field, so on each change it is notified after
        // the mask watcher.
        requireView().findViewById<EditText>(R.id.document_field).addTextChangedListener(
            DocumentTextWatcher(isChanging, this))

        // 0 and 1 tell the shared listener whether it sits on the save checkbox or on the proceed
        // button.
        requireView().findViewById<CheckBox>(R.id.save_contact).setOnClickListener(NewContactClickListener(this, 0))

        requireView().findViewById<Button>(R.id.proceed_button).setOnClickListener(NewContactClickListener(this, 1))

    }

    class DocumentTextWatcher(private val ref: Ref.BooleanRef,
                              private val fragment: PPagNewContactFragment
    ) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val documentType : Int = editable.toString().length
            // Only a complete document of length 14 or 18 triggers the lookup; the flag skips the next change
            if (documentType == 14 || documentType == 18) {
                // The flag is cleared by a later full-length change or by the shorter-text
                // branch. Example: typing to 14 characters triggers a lookup and sets the flag;
                // deleting one hides the fields and clears it; retyping to 14 triggers a new
                // lookup.
                if (!ref.element) {
                    ref.element = true
                    fetchContact(fragment)
                } else {
                    ref.element = false
                }
            } else {
                // Every other length, empty text included, hides the lookup-dependent fields,
                // drops the selected contact and resets the flag.
                fragment.requireView().findViewById<EditText>(R.id.account_number_field).visibility = View.GONE
                fragment.requireView().findViewById<EditText>(R.id.ownership_field).visibility = View.GONE
                fragment.requireView().findViewById<CheckBox>(R.id.save_contact).visibility = View.GONE
                fragment.requireView().findViewById<TextInputLayout>(R.id.nick_name_layout).visibility = View.GONE
                fragment.selectedContact = null
                ref.element = false
            }
        }
    }

    companion object {
        const val defaultValue = 0

        /**
         * Reads the document field at call time and strips its mask with MaskUtils.unmask before
         * calling getContact; it relies on onViewCreated having set apiClient.
         */
        fun fetchContact(fragment: PPagNewContactFragment) {
            // On a rooted device the alert replaces the lookup, but the watcher has already set
            // its flag, so the next full-length change only clears it.
            if (RootDetector(fragment.activity).isRooted) {
                fragment.showAlert(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar",
                    fragment.activity
                )
            } else {
                fragment.showProgress(fragment.activity)
                fragment.apiClient!!.api.getContact(MaskUtils.unmask(fragment.requireView().findViewById<EditText>(R.id.document_field).text.toString())).enqueue(AccountLookupCallback(fragment))
            }
        }
    }
}
