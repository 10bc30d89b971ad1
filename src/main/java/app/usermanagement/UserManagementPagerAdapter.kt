/*
 * Supplies the two user-management tabs: position 0 gets a UsersFragment, and any other position
 * gets an AddUserFragment.
 */
package app.usermanagement

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.eltevik.app.cobranca.fragments.users_management.AddUserFragment
import com.eltevik.app.cobranca.fragments.users_management.UsersFragment
import androidx.fragment.app.FragmentStatePagerAdapter as BaseFragmentPagerAdapter

class UserManagementPagerAdapter(fm: FragmentManager) :
    BaseFragmentPagerAdapter(fm, 1) {
    override fun getCount(): Int = 2

    /**
     * Each call creates a new fragment instance.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) UsersFragment() else AddUserFragment()
}
