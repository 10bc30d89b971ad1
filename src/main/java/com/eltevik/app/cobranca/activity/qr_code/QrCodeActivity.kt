/*
 * Shows a two-page pager bound to a tab strip, with custom tab titles "Receber" and "Transferir"
 * placed after the binding. A page-change listener checks a stored restriction flag whenever the
 * second page is selected. If the flag is set, it shows a snackbar and sends the pager back to the
 * first page.
 */
package com.eltevik.app.cobranca.activity.qr_code

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import pager.QrCodePagerAdapter

class QrCodeActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qr_code)

        val layout = findViewById<View>(R.id.layout)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)

        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        viewPager.adapter = QrCodePagerAdapter(supportFragmentManager)
        // Binding rebuilds the tabs from the adapter's pages, so the custom views are applied only
        // after this call, or they would be lost.
        tabLayout.setupWithViewPager(viewPager)

        // The !! calls throw if the adapter yields fewer than two pages.
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.custom_tab_layout)
        tabLayout.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.title).text = "Receber"
        tabLayout.getTabAt(1)!!.setCustomView(R.layout.custom_tab_layout)
        tabLayout.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.title).text = "Transferir"

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The transfer tab is blocked while transfers between accounts are restricted
                if (position == 1) {
                    val sharedPreferences = getSharedPreferences("restrictions", Context.MODE_PRIVATE)
                    // The flag defaults to false, so the transfer page stays reachable unless true
                    // was stored under this key.
                    if (sharedPreferences.getBoolean("restriction_between_account", false)) {
                        Snackbar.make(layout, layout.resources.getString(R.string.restriction_message), Snackbar.LENGTH_SHORT).show()
                        // Moving back fires onPageSelected again with position 0, which skips the
                        // check, so there is no loop.
                        viewPager.currentItem = 0
                    }
                }
            }
        })
    }
}
