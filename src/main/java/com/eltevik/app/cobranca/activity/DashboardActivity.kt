/*
 * Hosts the main dashboard: a bottom navigation bar that swaps fragments in one container, and a
 * start drawer filled from the toolbar's user data. onCreate picks the first fragment from the
 * features preferences and sets navFragmentManager, which both fragment helpers require. Every
 * onResume, and every loadAccount, reloads the drawer and schedules a delayed runnable. onStop
 * cancels the toolbar's pending API calls, and onDestroy resets a migration flag in shared
 * preferences.
 */
package com.eltevik.app.cobranca.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.eltevik.app.cobranca.R
import app.charges.ui.DigitalAccountFragment
import app.charges.ui.SellsFragment
import app.databinding.MainDrawerBinding
import app.forms.DashboardNavigationListener
import app.callback2.RunnableDispatcher

class DashboardActivity : BaseActivity() {
    companion object {
        /**
         * Used only as the mode argument to getSharedPreferences, where 0 is MODE_PRIVATE.
         */
        private const val DEFAULT_TAB = 0
    }

    lateinit var binding: MainDrawerBinding

    /**
     * Registered on the bottom navigation in onCreate; setupDrawer builds a separate listener,
     * with argument 1, for the toolbar.
     */
    val navigationListener = DashboardNavigationListener(this, 0)

    var digitalAccountFragment: DigitalAccountFragment? = null
    var sellsFragment: SellsFragment? = null

    var navFragmentManager: FragmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_toolbar)

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.navView
            .setOnNavigationItemSelectedListener(navigationListener)
        navFragmentManager = supportFragmentManager

        digitalAccountFragment = DigitalAccountFragment()
        sellsFragment = SellsFragment()

        // DigitalAccountFragment is shown only when ACESSO_CONTA_DIGITAL is stored as true. A
        // missing key defaults to false and opens SellsFragment.
        val preferences: SharedPreferences = getSharedPreferences("features", DEFAULT_TAB)

        if (preferences.getBoolean("ACESSO_CONTA_DIGITAL", false)) replaceFragment(
            digitalAccountFragment
        )
        else replaceFragment(sellsFragment)

    }

    fun replaceFragment(destFragment: Fragment?) {

        // Throws if called before onCreate sets navFragmentManager or with a null fragment.
        // commit() also throws IllegalStateException once the activity state has been saved.
        val fragmentTransaction = navFragmentManager!!.beginTransaction()

        fragmentTransaction.replace(R.id.fragment, destFragment!!)
        fragmentTransaction.commit()

    }

    /**
     * This also replaces the fragment in the container. It differs from replaceFragment only in
     * using commitAllowingStateLoss, which may run after state is saved, but the change can then
     * be lost when the activity is restored.
     */
    fun addFragment(destFragment: Fragment?) {

        val fragmentTransaction = navFragmentManager!!.beginTransaction()

        fragmentTransaction.replace(R.id.fragment, destFragment!!)
        fragmentTransaction.commitAllowingStateLoss()

    }

    fun setupDrawer() {
        // Handler() binds to the looper of the calling thread, here the main thread, and runs
        // RunnableDispatcher 2 s later. Each call posts another runnable, so every resume queues
        // one more.
        Handler().postDelayed(RunnableDispatcher(this), 2000L)

        this.binding.toolbar.loadUserData(this, false, DashboardNavigationListener(this, 1))

        // supportActionBar is non-null here because onCreate set the toolbar as the action bar.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_drawer)
    }

    /**
     * Loads the dashboard again for the account chosen in the drawer (MultiClickListener 7 stores
     * its ids first): the user data, the drawer and the banner.
     */
    fun loadAccount() {
        setupDrawer()
    }

    override fun onResume() {

        super.onResume()

        setupDrawer()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Toggles the start drawer
            val drawer = this.binding.drawerLayout
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START, true)
            } else {
                drawer.openDrawer(GravityCompat.START, true)
            }

            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onStop() {

        super.onStop()

        // Cancels the requests made through the toolbar's api client as soon as the screen is no
        // longer visible.
        binding.toolbar.apiClient.cancelAll()

    }

    override fun onDestroy() {

        super.onDestroy()

        val preferences = getSharedPreferences("eltevik_key", DEFAULT_TAB)

        val editor = preferences.edit()
        // apply() writes asynchronously; the next reader of eltevik_key sees migration_skip as
        // false.
        editor.putBoolean("migration_skip", false)
        editor.apply()
    }
}
