/*
 * Lists the profile's contacts in two vertical RecyclerViews, one for favorites and one for all
 * contacts, with a search field and an optional add-contact button. onCreateView creates the API
 * client that onViewCreated later uses, so the two must run in that order. onViewCreated wires the
 * search watcher and applies the contact-creation feature flag. Unless the device is rooted, it
 * then shows progress and enqueues getContacts for the stored profile id. ContactsLoadCallback and
 * ContactSearchWatcher both receive this fragment, whose public fields hold the adapters, lists
 * and search state.
 */
package com.eltevik.app.cobranca.fragments.ppag

import app.ui.AlphabeticalContactsAdapter
import app.ui.ContactsAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import app.account.listener.ActionClickListener
import androidx.navigation.NavArgsLazy as LazyArgs
import api.ApiClient as BaseClient
import ppag.ContactSearchWatcher
import ppag.ContactsLoadCallback
import ppag.PPagContactFragmentArgs
import security.RootDetector
import app.util.SessionPrefs as SharedPreferencesUtils

class PPagContactFragment : LocationFragment() {

    /**
     * lateinit: reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mClient: BaseClient
    /**
     * Navigation arguments are parsed on first access; with no arguments bundle the access throws
     * IllegalStateException.
     */
    val viewModel: PPagContactFragmentArgs by LazyArgs(PPagContactFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    lateinit var mFavoritesRecyclerView: RecyclerView
    lateinit var mContactsRecyclerView: RecyclerView
    /**
     * The adapters, the contact lists and the searching flag start as null or false and are not
     * assigned anywhere in this class.
     */
    var favoritesAdapter : ContactsAdapter? = null
    var contactsAdapter: ContactsAdapter? = null
    var searchAdapter: AlphabeticalContactsAdapter? = null
    var allContacts: List<Contact>? = null
    var favoriteContacts: List<Contact>? = null
    var searching = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        mClient = BaseClient(activity)
        return inflater.inflate(R.layout.fragment_ppag_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        mFavoritesRecyclerView = view.findViewById(R.id.favorites_list)
        mContactsRecyclerView = view.findViewById(R.id.contacts_list)

        val favoritesLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val contactsLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        mFavoritesRecyclerView.layoutManager = favoritesLayoutManager
        mContactsRecyclerView.layoutManager = contactsLayoutManager


        val searchField = requireView().findViewById<EditText>(R.id.search_field)
        searchField.addTextChangedListener(ContactSearchWatcher(this))

        // The flag is read from the private features preferences file; a missing key counts as
        // false, so the add button is hidden by default.
        val sharedPreferences = requireContext().getSharedPreferences("features", Context.MODE_PRIVATE)
        val contactCreationEnabled = sharedPreferences.getBoolean("CRIACAO_CONTATOS", false)

        if (contactCreationEnabled) {
            val addContactButton = requireView().findViewById<ImageView>(R.id.add_contact_button)
            addContactButton.setOnClickListener(ActionClickListener(this))
        } else {
            val addContactButton = requireView().findViewById<ImageView>(R.id.add_contact_button)
            addContactButton.visibility = View.GONE
        }

        // The root check runs after the views are wired, so the search field and add button stay
        // active even when the load is refused.
        if (RootDetector(activity).isRooted) {
            showAlert(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                "Voltar",
                activity)
        } else {
            showProgress(activity)
            val call = mClient
                .api
                .getContacts(SharedPreferencesUtils.getProfileId(activity))
            call.enqueue(ContactsLoadCallback(this))
        }
    }

}
