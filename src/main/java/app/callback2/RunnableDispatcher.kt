/*
 * Bundles several unrelated jobs into one Runnable so they can be posted wherever a Runnable is
 * accepted. Each secondary constructor tags its argument with a fixed kind code, and run()
 * switches on that code to cast the target back and act on it. Most branches work on UI objects:
 * refreshing the chat list, choosing the dashboard banner, refreshing the profile list, refilling
 * a credit proposal form and starting the camera. The other branches quit a HandlerThread, start
 * an asynchronous version request at splash, and run a long-lived idle-connection eviction loop
 * for a pool. No branch shares state with another; each touches only its own target.
 */
package app.callback2

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.concurrent.TimeoutConfig
import app.forms.DashboardClickListener
import app.forms.SplashVersionCallback
import app.installment.credit.InstallmentProposeRunnable
import app.pager.AmountPagerAdapter
import app.photos.CameraFragment
import app.usermanagement.ProfileAdapter
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.ChatActivity
import com.eltevik.app.cobranca.activity.DashboardActivity
import com.eltevik.app.cobranca.activity.SplashActivity
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditProposeFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import com.eltevik.app.cobranca.shared.views.CustomViewPager
import com.eltevik.app.cobranca.shared.views.RadioGroupPlus
import connection.ConnectionPool
import connection.d_2 as PooledConnection
import http.HttpClient
import network.AuthInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

// One Runnable for many targets; [kind] selects the work done on [target].
class RunnableDispatcher private constructor(val kind: Int, val target: Any?) : Runnable {
    /**
     * The cast in each branch matches the type its constructor accepted, and the primary
     * constructor is private, so a kind never arrives paired with a foreign target type.
     */
    override fun run() {
        when (kind) {
            // quitSafely lets messages that are already due be handled and then stops the looper.
            7 -> (target as HandlerThread).quitSafely()
            14 -> {
                val activity = target as ChatActivity
                val adapter = activity.adapter
                // The adapter gets the activity's current message list before the refresh, and the
                // list size is then used as the scroll target position.
                adapter.messages = activity.messages
                adapter.notifyDataSetChanged()
                activity.binding.rcvChat.smoothScrollToPosition(activity.messages.size)
            }
            15 -> {
                val activity = target as DashboardActivity
                // Bank-account users see the attachment banner only when the pending-attachments
                // flag is set; other users see the upgrade banner only when the can-evolve flag is
                // set; every other case falls through to the hide at the end. The values 0 and 8
                // are View.VISIBLE and View.GONE.
                if (SessionPrefs.isBankAccount(activity)) {
                    if (activity.getSharedPreferences("eltevik_key", 0)
                            .getBoolean("is_pending_attachments", false)
                    ) {
                        activity.binding.txtBannerTitle.setText("Ops. Ocorreu um problema com um ou mais de seus anexos.")
                        activity.binding.txtBannerMessage.setText("Toque aqui para regularizar")
                        activity.binding.flBanner.setVisibility(0)
                        // The same listener class serves both banners, built with code 1 here and
                        // code 2 in the upgrade branch.
                        activity.binding.flBanner.setOnClickListener(
                            DashboardClickListener(
                                activity,
                                1
                            )
                        )
                        // Returning skips the final setVisibility(8), which would otherwise hide
                        // the banner just shown.
                        return
                    }
                } else if (activity.getSharedPreferences("eltevik_key", 0)
                        .getBoolean("can_evolve_account", false)
                ) {
                    activity.binding.txtBannerTitle.setText("Toque aqui para evoluir sua conta.")
                    activity.binding.txtBannerMessage.setText("Conta digital Acme, chegou a hora de evoluir!")
                    activity.binding.flBanner.setVisibility(0)
                    activity.binding.flBanner.setOnClickListener(
                        DashboardClickListener(
                            activity,
                            2
                        )
                    )
                    return
                }
                activity.binding.flBanner.setVisibility(8)
            }
            16 -> {
                val activity = target as SplashActivity
                val builder = HttpClient.HttpClientBuilder()
                val authInterceptor = AuthInterceptor(activity)
                builder.interceptors.add(authInterceptor)
                val unit = TimeUnit.SECONDS
                // The read timeout is 60 seconds and the connect timeout 10 seconds, each passed
                // through TimeoutConfig.checkDuration under the name "timeout".
                builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
                builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
                val client = HttpClient(builder)
                // enqueue sends the request asynchronously, so run returns at once and the
                // response is handled later by SplashVersionCallback.
                Retrofit.Builder().baseUrl(BaseUrlProvider.get("https://application-api.lender.example/v4/"))
                    .addConverterFactory(GsonConverterFactory.create()).client(client).build()
                    .create(BaseAPI::class.java).getVersions("ANDROID")
                    .enqueue(SplashVersionCallback(activity))
            }
            17 -> (target as ProfileAdapter).notifyDataSetChanged()
            18 -> {
                val fragment = target as InstallmentCreditProposeFragment
                // The submitting flag is raised before any field is refilled.
                fragment.submitting = true
                (fragment.view?.findViewById<View>(R.id.edt_document) as EditText).removeTextChangedListener(
                    fragment.textWatcher)
                (fragment.view?.findViewById<View>(R.id.edt_document) as EditText).setText(fragment.proposal?.document)
                (fragment.view?.findViewById<View>(R.id.edt_document) as EditText).addTextChangedListener(fragment.textWatcher)
                (fragment.view?.findViewById<View>(R.id.edt_birthday) as EditText).setText(fragment.proposal?.birthday)
                (fragment.view?.findViewById<View>(R.id.edt_cellphone) as EditText).setText(fragment.proposal?.cellphone)
                (fragment.view?.findViewById<View>(R.id.edt_postal_code) as EditText).setText(fragment.proposal?.zipCode)
                (fragment.view?.findViewById<View>(R.id.edt_monthly_income) as EditText).setText(fragment.proposal?.monthlyIncome)
                (fragment.view?.findViewById<View>(R.id.edt_best_hour_to_call) as EditText).setText(fragment.proposal?.bestHourToCall)
                val bundle = Bundle()
                bundle.putString("installments_number", fragment.proposal?.installmentNumber)
                // A null or empty total amount selects the installment-amount page (item 0);
                // otherwise the total-amount page (item 1) is chosen. The bundle key always
                // matches the chosen page.
                if (fragment.proposal?.totalAmountValue.isNullOrEmpty()) {
                    bundle.putString("installment_amount", fragment.proposal?.installmentAmount)
                    (fragment.view?.findViewById<View>(R.id.cvp_installment_credit) as CustomViewPager)
                        .setCurrentItem(0)
                } else {
                    bundle.putString("total_amount", fragment.proposal?.totalAmountValue)
                    (fragment.view?.findViewById<View>(R.id.cvp_installment_credit) as CustomViewPager)
                        .setCurrentItem(1)
                }
                // The current item was set just above, so the bundle is restored into the page
                // that was chosen.
                if (fragment.pagerAdapter != null) {
                    (fragment.pagerAdapter!!.getItem(
                        (fragment.view?.findViewById<View>(R.id.cvp_installment_credit) as CustomViewPager).getCurrentItem()
                    ) as AmountPagerAdapter.BundleHolder).restoreState(
                        bundle
                    )
                }
                // firstDueDate must be non-null and split into at least three slash-separated
                // parts, or this throws. For example, a day part of "15" and a month part of "07"
                // check day_15 and select month position 6.
                val dueDateParts = fragment.proposal?.firstDueDate?.split("/")!!
                val day = dueDateParts[0]
                val month = dueDateParts[1].toInt()
                val year = dueDateParts[2]

                // Only the strings "05", "10", "15", "20" and "25" match, so "5" or any other day
                // leaves the radio group unchanged.
                when (day) {
                    "05" -> (fragment.view?.findViewById<View>(R.id.rgp_first_payment_day) as RadioGroupPlus).check(R.id.day_05)
                    "10" -> (fragment.view?.findViewById<View>(R.id.rgp_first_payment_day) as RadioGroupPlus).check(R.id.day_10)
                    "15" -> (fragment.view?.findViewById<View>(R.id.rgp_first_payment_day) as RadioGroupPlus).check(R.id.day_15)
                    "20" -> (fragment.view?.findViewById<View>(R.id.rgp_first_payment_day) as RadioGroupPlus).check(R.id.day_20)
                    "25" -> (fragment.view?.findViewById<View>(R.id.rgp_first_payment_day) as RadioGroupPlus).check(R.id.day_25)
                }

                (fragment.view?.findViewById<View>(R.id.csp_first_payment_year_field) as CustomSpinner).setSelectedItem(year)

                // spinner positions are zero-based, months are one-based
                (fragment.view?.findViewById<View>(R.id.csp_first_payment_month_field) as CustomSpinner).setSelectedItem(month - 1)
                if (fragment.pagerAdapter != null) {
                    // setAmount receives the monthly income, which must be non-null here.
                    fragment.pagerAdapter!!.setAmount(fragment.proposal?.monthlyIncome!!)
                }
                // The follow-up runnable is posted to the main looper with a one-second delay.
                Handler(Looper.getMainLooper()).postDelayed(InstallmentProposeRunnable.INSTANCE, 1000L)
            }
            19 -> {
                val fragment = target as CameraFragment
                fragment.startCamera()
            }
            else -> cleanUp()
        }
    }

    // Evicts idle connections until nothing is left to watch, sleeping between passes.
    private fun cleanUp() {
        val pool = target as ConnectionPool
        // Each pass does one of three things: it evicts one connection and loops again at once, it
        // sleeps, or it returns.
        while (true) {
            // One timestamp per pass means every idle duration is measured against the same
            // instant.
            val nanoTime = System.nanoTime()
            var waitNanos = 0L
            var longest: PooledConnection? = null
            var evict = false
            synchronized(pool) {
                // Starting at Long.MIN_VALUE ensures the first idle connection always becomes the
                // longest.
                var longestIdleNanos = Long.MIN_VALUE
                var idleConnectionCount = 0
                var inUseConnectionCount = 0
                for (connection in pool.connections) {
                    // A connection whose inUseCount is positive counts as busy and is never an
                    // eviction candidate.
                    if (pool.inUseCount(connection, nanoTime) > 0) {
                        inUseConnectionCount++
                        continue
                    }
                    idleConnectionCount++
                    val idleDurationNanos = nanoTime - connection.idleAtNanos
                    if (idleDurationNanos > longestIdleNanos) {
                        longest = connection
                        longestIdleNanos = idleDurationNanos
                    }
                }
                waitNanos = pool.keepAliveNanos
                // If nothing is due yet, the wait lasts until the longest idle connection reaches
                // keep-alive. For example, with keepAliveNanos at 300 s and a longest idle of 120
                // s, the loop waits 180 s.
                if (longestIdleNanos < waitNanos && idleConnectionCount <= pool.maxIdleConnections) {
                    if (idleConnectionCount > 0) {
                        waitNanos -= longestIdleNanos
                    } else if (inUseConnectionCount == 0) {
                        // An empty pool clears cleanupRunning, and -1 makes the loop exit below.
                        pool.cleanupRunning = false
                        waitNanos = -1L
                    }
                } else {
                    // This branch is reached when the longest idle time has reached keep-alive or
                    // the idle count exceeds maxIdleConnections. The longest-idle connection is
                    // removed under the lock, and its socket is closed after the lock is released.
                    pool.connections.remove(longest)
                    evict = true
                }
            }
            if (evict) {
                TimeoutConfig.closeQuietly(longest!!.socket)
                // A zero wait sends the loop straight into another pass, which may evict again.
                waitNanos = 0L
            }
            if (waitNanos == -1L) {
                return
            }
            if (waitNanos > 0L) {
                // Object.wait takes milliseconds plus leftover nanoseconds. For example, 1,500,000
                // ns becomes 1 ms and 500,000 ns.
                val millis = waitNanos / 1000000L
                val nanos = waitNanos - 1000000L * millis
                synchronized(pool) {
                    // Waiting on the pool monitor releases the lock, and a notify on the pool
                    // wakes the loop early. An interrupt is swallowed and the loop simply
                    // re-evaluates.
                    try {
                        (pool as java.lang.Object).wait(millis, nanos.toInt())
                    } catch (ignored: InterruptedException) {
                    }
                }
            }
        }
    }

    /**
     * Each constructor fixes the kind code. Code 20 has no branch of its own, so the pool reaches
     * cleanUp through else.
     */
    constructor(handlerThread: HandlerThread?) : this(7, handlerThread) {}
    constructor(chatActivity: ChatActivity?) : this(14, chatActivity) {}
    constructor(dashboardActivity: DashboardActivity?) : this(15, dashboardActivity) {}
    constructor(splashActivity: SplashActivity?) : this(16, splashActivity) {}
    constructor(profileAdapter: ProfileAdapter?) : this(17, profileAdapter) {}
    constructor(fragment: InstallmentCreditProposeFragment?) : this(18, fragment) {}
    constructor(cameraFragment: CameraFragment?) : this(19, cameraFragment) {}
    constructor(pool: ConnectionPool?) : this(20, pool) {}
}
