/*
 * Lists the user's contacts for a transfer and sets up the search field and entry controls from
 * stored flags. onCreateView starts the contact fetch, which ContactsCallback handles, unless the
 * root check raises an alert. It then sets visibility and listeners from the features and
 * restrictions preferences, while the network reply arrives later. groupByInitial builds sorted
 * buckets keyed by nickname initial.
 */
package app.transfer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import contacts.ui.ContactsAdapter
import app.cobranca.base.LocationFragment
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.model.contacts.Contact
import contacts.ContactListState
import app.databinding.SearchListBinding
import network.AuthInterceptor
import okhttp3.OkHttpClient
import app.util.AppUtils
import app.util.SessionPrefs
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class TransferContactsListFragment() : LocationFragment() {
    lateinit var binding: SearchListBinding
    var selectedContact: ContactsAdapter? = null
    var bankDomicile: ContactsAdapter? = null
    var presenter: ContactListState? = null
    var contacts: List<Contact>? = null
    var loaded: Boolean = false

    companion object {

        /**
         * Passed to ActionClickListener when the home-account restriction is on; the other case
         * passes 1.
         */
        const val STATE_INITIAL: Int = 0
    }

    /**
     * Buckets contacts under the uppercased first character of nickName, so "ana" and "Alice" both
     * land under "A". TreeMap keeps the keys sorted, and each bucket keeps input order. An empty
     * nickName is grouped under an empty key.
     */
    fun groupByInitial(contacts: List<Contact>): TreeMap<String, MutableList<Contact>> {
        val grouped = TreeMap<String, MutableList<Contact>>()

        for (contact in contacts) {
            // Case mapping follows the device's default locale.
            val initial = contact.nickName.take(1).uppercase(Locale.getDefault())
            grouped.getOrPut(initial) { mutableListOf() }.add(contact)
        }

        return grouped
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchListBinding.inflate(inflater)

        // On a rooted device the fetch is skipped, but the rest of the view setup below still
        // runs.
        if (!AppUtils.checkRootAndAlert(requireActivity())) {
            // Progress is shown only when the fetch is started.
            AppUtils.showProgress(requireActivity())
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(requireContext()))
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build()
            val retrofit: BaseAPI =
                RetrofitFactory.create(
                    BaseUrlProvider.provide(
                        "https://application-api.example/v4/"
                    ),
                    client,
                    BaseAPI::class.java
                )

            // Contacts are requested for the session's profile id, and the result goes to
            // ContactsCallback, which receives this fragment.
            val call = retrofit.getContacts(SessionPrefs.getProfileId(context))
            call.enqueue(ContactsCallback(this))
        }

        val prefs = requireContext().getSharedPreferences(
            "features",
            Context.MODE_PRIVATE
        )

        // The home-account entry text shows only when this feature flag is on and the session is
        // not a bank account; with the flag off it is always hidden.
        if (prefs.getBoolean(
                "AGENDAMENTO_TRANSFERENCIA_CONTA_DOMICILIO",
                false
            )
        ) {

            if (SessionPrefs.isBankAccount(requireContext())
            ) {
                binding.emptyText.visibility = View.GONE
            } else binding.emptyText.visibility = View.VISIBLE
            val restrictions = requireContext().getSharedPreferences(
                "restrictions",
                Context.MODE_PRIVATE
            )

            // Both branches leave the text clickable; the restriction only changes its color and
            // the state passed to ActionClickListener, which is STATE_INITIAL when restricted and
            // 1 otherwise.
            if (restrictions.getBoolean("restriction_home_account", false)) {
                binding.emptyText.setTextColor(resources.getColor(R.color.grey))
                binding.emptyText.setOnClickListener(ActionClickListener(this, STATE_INITIAL))
            } else {
                binding.emptyText.setTextColor(resources.getColor(R.color.black))
                binding.emptyText.setOnClickListener(ActionClickListener(this, 1))
            }

        } else binding.emptyText.visibility = View.GONE

        // Reads the same features file again; with the between-accounts flag off, both lists and
        // the search field are hidden.
        val features = requireContext().getSharedPreferences(
            "features",
            Context.MODE_PRIVATE
        )

        if (features.getBoolean(
                "AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS",
                false
            )
        ) {
            binding.lowerList.visibility = View.VISIBLE
            binding.upperList.visibility = View.VISIBLE
            binding.searchInput.visibility = View.VISIBLE
        } else {
            binding.lowerList.visibility = View.GONE
            binding.upperList.visibility = View.GONE
            binding.searchInput.visibility = View.GONE
        }

        val restrictions = requireContext().getSharedPreferences(
            "restrictions",
            Context.MODE_PRIVATE
        )

        // The between-accounts restriction only disables the search field; the field stays visible
        // if the feature flag is on, and the watcher below is still attached.
        if (restrictions.getBoolean("restriction_between_account", false)) {
            binding.searchInput.isEnabled = false
        }

        binding.searchInput.addTextChangedListener(ContactSearchWatcher(this))
        return binding.root
    }
}
