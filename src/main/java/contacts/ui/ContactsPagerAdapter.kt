package contacts.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.newcontact.NewContactFragment
import app.transfer.TransferContactsListFragment
import app.transfer.TransferNewContactFragment
import app.util.SessionPrefs
import androidx.fragment.app.FragmentStatePagerAdapter as BaseFragmentPagerAdapter

/**
 * Two-page adapter; the second page depends on whether the account is a bank account.
 */
class ContactsPagerAdapter(fm: FragmentManager, private val context: Context) : BaseFragmentPagerAdapter(fm, 1) {
    /**
     * Each fragment is created once per adapter and returned again on every getItem call.
     */
    private val favoritesTab = TransferNewContactFragment()
    private val contactsTab = TransferContactsListFragment()
    private val recentTab = NewContactFragment()

    override fun getItem(position: Int): Fragment {

        // Read on every call. Page 0 ("Contatos") is always contactsTab; the second page ("Novo
        // contato") is recentTab for bank accounts and favoritesTab otherwise.
        if (SessionPrefs.isBankAccount(context)) {
            return when (position) {
                0 -> contactsTab
                else -> recentTab
            }
        } else
            return when (position) {
                0 -> contactsTab
                else -> favoritesTab
            }
    }

    /**
     * Fixed at two pages; getItem maps any position other than 0 to the second page.
     */
    override fun getCount(): Int {
        return 2
    }
}
