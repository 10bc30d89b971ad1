/*
 * Handles a click on a row of one of three list adapters, choosing the action by the type fixed in
 * the constructor and reading the row at the stored position. A proposal row shows an alert and
 * stops on a rooted device; otherwise it shows progress and sends an accept request built from
 * session ids, and ProposeCallback handles the reply. A contact row navigates to a form or, for
 * the other contacts adapter, to an account list or a transfer confirmation, depending on a
 * session flag, with the chosen contact in the arguments.
 */
package app.pager

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import payment.ProposalIdentity
import security.RootDetector
import app.ui.ContactsAdapter
import app.util.SessionPrefs
import java.io.Serializable

class ItemClickListener : View.OnClickListener {

    // Which adapter this listener was created for: 0 proposals, 1 contacts, 2 transfer contacts
    private val type: Int
    /**
     * Held as Any and cast back in onClick according to type, so type and target must stay paired
     * as each constructor sets them.
     */
    private val target: Any
    /**
     * The item is looked up by this index only when the click happens, so the adapter's list must
     * still have an entry there at that time.
     */
    private val position: Int

    constructor(adapter: ProposalAdapter, position: Int) {
        this.type = 0
        this.target = adapter
        this.position = position
    }

    constructor(adapter: ContactsAdapter, position: Int) {
        this.type = 1
        this.target = adapter
        this.position = position
    }

    constructor(adapter: contacts.ui.ContactsAdapter, position: Int) {
        this.type = 2
        this.target = adapter
        this.position = position
    }

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val adapter = target as ProposalAdapter
                val proposalId = adapter.items[position].proposalId

                val rootDetector = RootDetector(adapter.context)
                // The check runs before showProgress, so a rooted device sees neither the progress
                // indicator nor the request.
                if (rootDetector.isRooted()) {
                    (adapter.context as BaseActivity).showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar")
                    return
                }


                (adapter.context as BaseActivity).showProgress(adapter.context)
                val proposalIdentity = ProposalIdentity()
                proposalIdentity.setProfileId(SessionPrefs.getProfileId(adapter.context))
                proposalIdentity.setUserId(SessionPrefs.getUserId(adapter.context))
                proposalIdentity.setAccountId(SessionPrefs.getAccountId(adapter.context))
                proposalIdentity.setProposalId(proposalId)

                adapter.helper.api().acceptProposal(proposalIdentity).enqueue(ProposeCallback(adapter))
            }
            1 -> {
                val contactsAdapter = target as ContactsAdapter
                // Copies the adapter's transference value onto the contact before the contact goes
                // into the bundle, so the form receives it with the contact.
                contactsAdapter.filteredContacts!![position].setTransferenceValue(contactsAdapter.transferenceValue)
                val contact = contactsAdapter.filteredContacts!![position]
                Navigation.findNavController(view!!)
                    .navigate(R.id.action_contactFragment_to_PPagFormFragment, Bundle().apply {
                        when {
                            // Chooses the bundle method by the interfaces Contact implements:
                            // Parcelable wins if it has both, and it throws if it has neither.
                            Parcelable::class.java.isAssignableFrom(Contact::class.java) -> {
                                putParcelable("contact", contact as Parcelable)
                            }
                            Serializable::class.java.isAssignableFrom(Contact::class.java) -> {
                                putSerializable("contact", contact as Serializable)
                            }
                            else -> throw UnsupportedOperationException(Contact::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    }, null)
            }
            else -> {
                val adapter = target as contacts.ui.ContactsAdapter
                val navController = Navigation.findNavController(view!!)
                // A bank-account session goes to the account list first, and any other session
                // goes straight to confirmation with bankDomicile set to null.
                if (SessionPrefs.isBankAccount(adapter.context)) {
                    navController.navigate(
                        R.id.contactAccountsListFragment,
                        bundleOf(
                            "contact" to adapter.shownContacts!![position]
                        ),
                        null
                    )
                } else {
                    navController.navigate(
                        R.id.transferConfirmationFragment,
                        bundleOf(
                            "contact" to adapter.shownContacts!![position],
                            "bankDomicile" to null
                        ),
                        null
                    )
                }
            }
        }
    }
}
