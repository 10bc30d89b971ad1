/*
 * Hosts a three-tab payment screen: a bottom navigation bar bound to the nav host's controller,
 * with a custom title layout laid over each of the first three menu items. The nested "bundle"
 * extra is kept in the bundle field, and a fresh empty Bundle replaces it when it is missing or
 * empty. All view lookups depend on setContentView running first, and the item decoration depends
 * on the Material bar's internal child order.
 */
package com.eltevik.app.cobranca.activity.credit_card

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import androidx.navigation.ui.NavigationUI as NavigationBinding

class CreditCardActivity : BaseActivity() {
    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var navController: NavController
    /**
     * This field is never null after onCreate. An empty incoming bundle is swapped for a new empty
     * one, so the result differs from the input only by identity.
     */
    lateinit var bundle: Bundle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card)

        bundle = intent.getBundleExtra("bundle")?.let({
            if (!it.isEmpty)
                it
            else
                Bundle()
        }) ?: Bundle()

        bottomNavigationView = findViewById(R.id.navigation_bar)
        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // setupWithNavController makes a tap on an item navigate to the destination whose id
        // matches the menu item id. It also updates the checked item as destinations change.
        NavigationBinding.setupWithNavController(bottomNavigationView, navController)

        // This relies on the BottomNavigationView view tree: child 0 is the menu view, and its
        // children are the item views in menu order. With fewer than three menu items, a later
        // getChildAt returns null and the non-null cast throws.
        val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val itemView1 = menuView.getChildAt(0) as BottomNavigationItemView
        val itemView1Layout = LayoutInflater.from(this)
            .inflate(R.layout.bottom_navigation_custom_layout, itemView1, false)
        // Only the first overlay is marked selected, and only here; later tab changes do not
        // update this flag.
        itemView1Layout.isSelected = true
        itemView1Layout.findViewById<TextView>(R.id.title).text = "Parcelado"
        // The inflated layout is appended as a child of the item view, next to the item's own icon
        // and label views.
        itemView1.addView(itemView1Layout)

        val itemView2 = menuView.getChildAt(1) as BottomNavigationItemView
        val itemView2Layout = LayoutInflater.from(this)
            .inflate(R.layout.bottom_navigation_custom_layout, itemView2, false)
        itemView2Layout.findViewById<TextView>(R.id.title).text = "À Vista"
        itemView2.addView(itemView2Layout)

        val itemView3 = menuView.getChildAt(2) as BottomNavigationItemView
        val itemView3Layout = LayoutInflater.from(this)
            .inflate(R.layout.bottom_navigation_custom_layout, itemView3, false)
        itemView3Layout.findViewById<TextView>(R.id.title).text = "Recorrente"
        itemView3.addView(itemView3Layout)
    }
}
