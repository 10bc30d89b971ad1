/*
 * Shows a billing dashboard for a date range, using the two date fields as shared state between
 * the tabs and the network call. onViewCreated sets the range to the current month, loads once
 * unless the host activity's extras hold a "simulation" entry, builds four tabs and then attaches
 * a listener that rewrites the range and reloads. loadBillsDashboard stops with a dialog on a
 * rooted device; otherwise it builds a Retrofit service, sends the profile id and both dates, and
 * fills the RecyclerView or shows the error. PeriodCallback and DashboardTabClickListener receive
 * this fragment itself.
 */
package com.eltevik.app.cobranca.fragments.bill

import app.account.model.ErrorBody
import app.bill2.DashboardAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cobranca.base.LocationFragment
import app.bill.DashboardTabClickListener
import app.bill.PeriodCallback
import billing.BillsDashboard
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayout
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import http.HttpClient
import api.ApiCallback
import network.AuthInterceptor
import retrofit2.Call
import security.RootDetector
import app.util.SessionPrefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Fragment de Dashboard Mensal/Diário/Período/Total
 *
 */
class BillDashboardFragment : LocationFragment() {

    /**
     * Both dates are "dd/MM/yyyy" strings when this class sets them, and both are null for the
     * whole-history tab. They are read only when loadBillsDashboard builds its request, so callers
     * assign them first. Being public, other classes holding the fragment can also set them.
     */
    var initialDate: String? = null
    var finalDate: String? = null

    /**
     * The progress indicator is shown before the request, and each of the three callback paths
     * (success, error body, failure) dismisses it.
     */
    fun loadBillsDashboard() {

        val rootDetector = RootDetector(activity)
        if (rootDetector.isRooted) {

            showSimpleDialog(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                activity
            )

        } else {

            showProgress(activity)

            // A new Retrofit service and HTTP client are built on every load, with AuthInterceptor
            // bound to the current activity, a 60 s read timeout and a 10 s connect timeout.
            val retrofit = RetrofitFactory.create(
                baseUrl = BaseUrlProvider.provide("https://api.billing.example/v4/"),
                client = HttpClient.Builder()
                    .addInterceptor(AuthInterceptor(activity))
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build(),
                serviceClass = BaseAPI::class.java
            )

            // The profile id comes from SessionPrefs, and the two dates are taken as they stand at
            // this moment.
            val call = retrofit.getBillsDashboard(
                SessionPrefs.getProfileId(context),
                initialDate,
                finalDate
            )

            // The call runs asynchronously, so these callbacks can arrive after the fragment's
            // view has been destroyed.
            call.enqueue(object : ApiCallback<BillsDashboard>() {

                override fun onSuccess(response: BillsDashboard?) {

                    dismissProgress()

                    val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                    // The null check skips the list update when the view is already gone. When it
                    // exists, the adapter is built only if the activity is still attached,
                    // otherwise it is set to null. Building it requires both the response and its
                    // dashboards to be non-null.
                    if (view?.findViewById<RecyclerView>(R.id.rcv_bill) != null) {

                        view?.findViewById<RecyclerView>(R.id.rcv_bill)!!.layoutManager = linearLayoutManager
                        view?.findViewById<RecyclerView>(R.id.rcv_bill)!!.adapter =
                            activity?.let {
                                DashboardAdapter(
                                    context = it,
                                    dashboards = response?.dashboards!!
                                )
                            }

                    }

                }

                // The server answered with an error body, and its message is shown as is.
                override fun onError(errorBody: ErrorBody) {

                    dismissProgress()

                    showSimpleDialog(
                        "Oops",
                        errorBody.message,
                        activity
                    )

                }

                // The request failed without a usable response, and the Throwable's message is
                // shown instead.
                override fun onFailure(call: Call<BillsDashboard>, t: Throwable) {

                    dismissProgress()

                    showSimpleDialog(
                        "Oops",
                        t.message,
                        activity
                    )

                }

            })

        }

    }

    /**
     * Runs after onViewCreated, so the "simulation" check there still sees the extras passed in.
     * Each resume then replaces them with an empty Bundle, which the next fragments start from.
     */
    override fun onResume() {
        super.onResume()

        (activity as BillManagementActivity).extras = Bundle()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set initial and final date
        initialDate =
            "01/${SimpleDateFormat("MM").format(Date())}/${SimpleDateFormat("yyyy").format(Date())}"

        finalDate =
            "${Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)}/${SimpleDateFormat("MM").format(
                Date()
            )}/${SimpleDateFormat("yyyy").format(Date())}"

        // When a "simulation" entry is present, the initial load is skipped and the list stays
        // empty until a tab is tapped.
        if ((activity as BillManagementActivity).extras.getSerializable("simulation") == null) {

            // Load bills dashboard
            loadBillsDashboard()

        }

        // Set title
        activity?.title = "Gestão de Boletos"

        // Generate tabs
        requireView().findViewById<TabLayout>(R.id.tab_layout).apply {

            // The second addTab argument marks a tab selected only when the layout has no tabs
            // yet, so just the first tab is selected. Because the listener is attached only at the
            // end of onViewCreated, this selection does not trigger applyTabPeriod. The initial
            // load comes from the block above instead.
            val tabLayout = this

            tabLayout?.addTab(
                tabLayout.newTab(),
                tabLayout.tabCount.toInt() == 0
            )

            tabLayout?.addTab(
                tabLayout.newTab(),
                tabLayout.tabCount.toInt() == 0
            )

            tabLayout?.addTab(
                tabLayout.newTab(),
                tabLayout.tabCount.toInt() == 0
            )

            tabLayout.addTab(
                tabLayout.newTab(),
                tabLayout.tabCount.toInt() == 0
            )

            // Adequate the title
            // Tab Esse mês
            tabLayout.getTabAt(0)?.setCustomView(R.layout.custom_tab_layout)
            // Positions 0–3 must stay in the same order as the branches of applyTabPeriod. Tabs
            // 0–2 get text titles, while tab 3 hides its title and shows only the icon.
            tabLayout.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.title).text = "Esse Mês"

            // Tab Hoje
            tabLayout.getTabAt(1)?.setCustomView(R.layout.custom_tab_layout)
            tabLayout.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.title).text = "Hoje"

            // Tab Desde o início
            tabLayout.getTabAt(2)?.setCustomView(R.layout.custom_tab_layout)
            tabLayout.getTabAt(2)!!.customView!!.findViewById<TextView>(R.id.title).text =
                "Desde o Início"

            // Tab Data específica
            tabLayout.getTabAt(3)?.setCustomView(R.layout.custom_tab_layout)
            tabLayout.getTabAt(3)!!.customView!!.findViewById<TextView>(R.id.title).visibility =
                View.GONE
            tabLayout.getTabAt(3)!!.customView!!.findViewById<ImageView>(R.id.icon).visibility =
                View.VISIBLE

        }

        // Nova cobrança
        requireView().findViewById<Button>(R.id.btn_new_charge)
            .setOnClickListener(DashboardTabClickListener(this, DEFAULT_INDEX))

        // Tab listener
        val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {

            // Selecting and reselecting both apply the period. Tapping the current tab again
            // therefore reloads, or reopens the picker on tab 3.
            override fun onTabSelected(tab: TabLayout.Tab) {

                applyTabPeriod(tab)

            }

            // Leaving a tab needs no action, since the newly selected tab sets the range.
            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

                applyTabPeriod(tab)

            }

        }

        requireView().findViewById<TabLayout>(R.id.tab_layout).apply {

            addOnTabSelectedListener(onTabSelectedListener)

        }

    }

    /**
     * Maps the tab position to a date range, then loads it. Tab 3 instead opens a range picker and
     * leaves the dates unchanged here.
     */
    private fun applyTabPeriod(tab: TabLayout.Tab) {

        tab?.let { _ ->

            when (tab.position) {

                // Uses the same current-month formula as onViewCreated.
                0 -> {

                    // Esse Mês
                    initialDate =
                        "01/${SimpleDateFormat("MM").format(Date())}/${SimpleDateFormat("yyyy").format(
                            Date()
                        )}"

                    finalDate =
                        "${Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)}/${SimpleDateFormat(
                            "MM"
                        ).format(Date())}/${SimpleDateFormat("yyyy").format(Date())}"

                    // Load bills dashboard
                    loadBillsDashboard()

                }

                // Both ends are today's date, so the range covers a single day.
                1 -> {

                    // Hoje
                    initialDate =
                        "${SimpleDateFormat("dd").format(Date())}/${SimpleDateFormat("MM").format(
                            Date()
                        )}/${SimpleDateFormat("yyyy").format(Date())}"

                    finalDate =
                        "${SimpleDateFormat("dd").format(Date())}/${SimpleDateFormat("MM").format(
                            Date()
                        )}/${SimpleDateFormat("yyyy").format(Date())}"

                    // Load bills dashboard
                    loadBillsDashboard()

                }

                // Sends null for both dates, with no range limit.
                2 -> {

                    // Desde o Início
                    initialDate = null

                    finalDate = null

                    // Load bills dashboard
                    loadBillsDashboard()

                }

                // Opens a date range picker styled with the app theme. Confirming hands this
                // fragment to PeriodCallback, and cancelling hands it to DashboardTabClickListener
                // with index 1.
                3 -> {

                    // Data Específica
                    val builder =
                        MaterialDatePicker.Builder.dateRangePicker().apply {

                            setTheme(R.style.AppTheme_MaterialComponents)

                        }

                    builder.build().apply {

                        val fragmentManager = this@BillDashboardFragment.activity?.supportFragmentManager

                        // Requires the fragment to be attached to an activity. The dialog's own
                        // toString() is used as its fragment tag.
                        show(fragmentManager!!, toString())

                        addOnPositiveButtonClickListener(PeriodCallback(this@BillDashboardFragment))

                        addOnNegativeButtonClickListener(DashboardTabClickListener(this@BillDashboardFragment, 1))

                    }

                }

            }

        }

    }

    /**
     * Inflates without attaching to the container, because the FragmentManager adds the returned
     * view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_bill_dashboard,
            container,
            false
        )
    }


    companion object {

        /**
         * Index given to DashboardTabClickListener for the new-charge button.
         */
        private const val  DEFAULT_INDEX = 0

    }


}
