/*
 * Hosts a two-tab pager for user management. onCreateView inflates the tabs layout, attaches a
 * pager adapter built on the child fragment manager, links the tab layout to the pager, and then
 * gives the first two tabs a custom view with a title.
 */
package com.eltevik.app.cobranca.fragments.users_management

import app.usermanagement.UserManagementPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cobranca.base.LocationFragment
import app.databinding.TabsBinding3
import com.eltevik.app.cobranca.R

class UserManagementFragment : LocationFragment() {


    lateinit var binding: TabsBinding3

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = TabsBinding3.inflate(inflater)


        binding.tabLayout.addTab(binding.tabLayout.newTab())
        binding.tabLayout.addTab(binding.tabLayout.newTab())

        binding.viewPager.setAdapter(
            UserManagementPagerAdapter(childFragmentManager)
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The custom views are set only after setupWithViewPager, because that call rebuilds the
        // tabs from the adapter. The !! on getTabAt means the adapter must supply at least two
        // pages, or this line throws.
        binding.tabLayout.getTabAt(0)!!.setCustomView(R.layout.new_custom_tab_layout)
        binding.tabLayout.getTabAt(0)!!
            .customView!!.findViewById<TextView>(R.id.title).setText("Usuários")

        binding.tabLayout.getTabAt(1)!!.setCustomView(R.layout.new_custom_tab_layout)
        binding.tabLayout.getTabAt(1)!!
            .customView!!.findViewById<TextView>(R.id.title).setText("Adicionar")

        return binding.root
    }

}
