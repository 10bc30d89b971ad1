/*
 * Builds a bottom-navigation screen whose receive and pay tabs appear only when FeatureFlags
 * enables them, followed by a tab titled Gerenciar. Each remaining tab gets a custom layout
 * carrying its title. Removing menu items shifts the child views, so initialFragmentIndex tracks
 * which child index belongs to which tab. When pay is enabled and the device is not reported as
 * rooted, the screen requests transfers in state CREATED and hands both pay views to
 * PendingCountCallback. decrementBadge later lowers notificationCount and shows it in the pay
 * view's badge.
 */
package com.eltevik.app.cobranca.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.BaseAPI
import features.FeatureFlags
import app.forms.PendingCountCallback
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import network.AuthInterceptor
import java.util.concurrent.TimeUnit
import security.RootDetector
import okhttp3.OkHttpClient
import app.util.SessionPrefs as SharedPreferencesUtils

class PPagActivity : BaseActivity(){

    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Assigned only when pay is enabled. Without that, getPayView and decrementBadge throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var payView: View
    private lateinit var navController: NavController
    /**
     * Starts at 0 here; decrementBadge lowers it and writes it into the pay badge.
     */
    var notificationCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_p_pag)

        bottomNavigationView = findViewById<View>(R.id.navigation_bar) as BottomNavigationView

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        NavigationUI.setupWithNavController(bottomNavigationView, navController)
        // Index of the next child in menuView to decorate. Receive sits at 0 when present, pay
        // comes next, then manage: with both enabled manage is child 2, and with both disabled it
        // is child 0.
        var initialFragmentIndex = 0

        // The index arithmetic below depends on these removals, so FeatureFlags must give the same
        // answer here as in the checks further down.
        if(!FeatureFlags.isReceiveEnabled(this))
            bottomNavigationView.menu.removeItem(R.id.receiveFragment)

        if(!FeatureFlags.isPayEnabled(this))
            bottomNavigationView.menu.removeItem(R.id.payFragment)

        val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView

        if(FeatureFlags.isReceiveEnabled(this)) {

            initialFragmentIndex = 1
            val receiveView = menuView.getChildAt(0) as BottomNavigationItemView

            val customReceiveView = LayoutInflater
                .from(this)
                .inflate(R.layout.bottom_navigation_custom_layout, receiveView, false)

            // When receive is present it is always the first child, so its custom view is marked
            // selected without a condition.
            customReceiveView.isSelected = true

            (customReceiveView.findViewById<View>(R.id.title) as TextView).text = "Receber"

            receiveView.addView(customReceiveView)

        }

        if(FeatureFlags.isPayEnabled(this)) {

            // This local shadows the payView field. The item view reaches PendingCountCallback as
            // payView, while the inflated layout is stored through setPayView.
            val payView = menuView.getChildAt(initialFragmentIndex) as BottomNavigationItemView

            setPayView(
                LayoutInflater
                    .from(this)
                    .inflate(R.layout.bottom_navigation_custom_layout, payView, false)
            )

            // Pay is marked selected only when it is the first child, that is, when receive is
            // disabled.
            getPayView().isSelected = initialFragmentIndex == 0

            (getPayView().findViewById<View>(R.id.title) as TextView).text = "Pagar"

            // On a device that RootDetector reports as rooted, the alert takes the place of the
            // request, and no progress indicator is shown.
            if(RootDetector(this).isRooted()) {

                showAlertWithButton(
                    "Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Ok"
                )

            } else {

                showProgress(this)

                val clientBuilder = OkHttpClient.Builder()
                clientBuilder.addInterceptor(AuthInterceptor(this))
                clientBuilder.readTimeout(60L, TimeUnit.SECONDS)
                clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
                val okHttpClient = clientBuilder.build()

                val webService = RetrofitFactory.create(
                    BaseUrlProvider.from("https://billing-api.example/v4/"),
                    okHttpClient,
                    BaseAPI::class.java
                ) as BaseAPI

                // Asks for the stored profile's transfers in state CREATED; the response goes to
                // PendingCountCallback along with the inflated pay layout and the pay item view.
                val getOpenedBillingCall = webService.getRequestedTransfers(
                    SharedPreferencesUtils.getProfileId(
                        this
                    ), "CREATED"
                )

                getOpenedBillingCall.enqueue(
                    PendingCountCallback(
                        this,
                        getPayView(),
                        payView
                    )
                )

            }

            // Steps past the pay child so the manage tab is read from the next index.
            initialFragmentIndex++
        }

        val manageView = menuView.getChildAt(initialFragmentIndex) as BottomNavigationItemView

        val customManageView = LayoutInflater
                .from(this)
                .inflate(R.layout.bottom_navigation_custom_layout, manageView, false)

        // Manage is marked selected only when it is the only tab.
        customManageView.isSelected = initialFragmentIndex == 0

        (customManageView.findViewById<View>(R.id.title) as TextView).text = "Gerenciar"

        manageView.addView(customManageView)

        bottomNavigationView.selectedItemId =
            menuView.getChildAt(0).id

    }

    fun getBottomNavigationView() = bottomNavigationView

    fun getPayView() = payView

    fun setPayView(view: View) { payView = view }

    fun decrementBadge() {
        // For example, with notificationCount at 3 the badge text becomes 2. The badge lives
        // inside the pay view, so pay must be enabled.
        notificationCount--
        (getPayView().findViewById<View>(R.id.notifications_badge) as TextView).text = notificationCount.toString()
    }

}
