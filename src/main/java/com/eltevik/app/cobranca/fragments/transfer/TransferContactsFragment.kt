/*
 * Shows the second transfer step, a two-page pager of contacts built by ContactsPagerAdapter with
 * custom tab titles. The tab strip is shown only when two feature flags in the "features"
 * preferences are both true. The header text reads transferNote from the hosting TransferActivity,
 * so any other host makes the cast throw.
 */
package com.eltevik.app.cobranca.fragments.transfer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.transfer.TransferActivity
import contacts.ui.ContactsPagerAdapter
import app.databinding.TabsBinding2
import app.cobranca.base.LocationFragment

class TransferContactsFragment : LocationFragment() {

    lateinit var binding: TabsBinding2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabsBinding2.inflate(inflater)
        binding.headerWidget.setup(
            "etapa 2 de 3",
            66, "Para quem você quer\ntransferir ${(requireActivity() as TransferActivity).transferNote}?"
        )
        val tabs = binding.tabLayout
        // The second argument is true only while no tab exists yet, so the first tab added is
        // selected and the second is not.
        tabs.addTab(
            tabs.newTab(),
            tabs.tabCount == 0
        )
        tabs.addTab(
            tabs.newTab(),
            tabs.tabCount == 0
        )
        val pagerAdapter = ContactsPagerAdapter(
            childFragmentManager,
            requireContext()
        )

        binding.viewPager.adapter = pagerAdapter
        // setupWithViewPager repopulates the tab strip from the adapter's pages, so the custom
        // views are set afterwards to apply to the final tabs; getTabAt(1)!! assumes the adapter
        // has at least two pages.
        tabs.setupWithViewPager(binding.viewPager)
        tabs.getTabAt(0)!!.setCustomView(R.layout.light_custom_tab_layout)
        (tabs.getTabAt(0)!!.customView!!.findViewById<View>(R.id.title) as TextView).text = "Contatos"
        tabs.getTabAt(1)!!.setCustomView(R.layout.light_custom_tab_layout)
        (tabs.getTabAt(1)!!.customView!!.findViewById<View>(R.id.title) as TextView).text = "Novo contato"
        // Both flags default to false, so missing preferences hide the tab strip. The pager itself
        // stays visible either way.
        if (requireContext().getSharedPreferences("features", Context.MODE_PRIVATE)
                .getBoolean("CRIACAO_CONTATOS", false) && requireContext().getSharedPreferences(
                "features",
                Context.MODE_PRIVATE
            ).getBoolean("AGENDAMENTO_TRANSFERENCIA_ENTRE_CONTAS", false)
        ) {
            tabs.visibility = View.VISIBLE
        } else {
            tabs.visibility = View.GONE
        }
        return binding.root
    }
}
