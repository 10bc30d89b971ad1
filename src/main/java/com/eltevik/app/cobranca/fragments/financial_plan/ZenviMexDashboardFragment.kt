/*
 * Shows a financial plan dashboard for one date range. The range comes either from
 * ZenviMexActivity or from a month picked on a horizontal, snapping strip of months. onViewCreated
 * chooses the path: with a planCode it hides the strip and fetches at once, otherwise setupMonths
 * builds the strip and sets the range to the current month. onPageSelected, called for the snapped
 * page, restyles the selected and previous month views, rewrites initialDate and finalDate and
 * calls fetchDashboard, which keeps only the latest request in dashboardCall and fills a summary
 * list and a per-day list. onDateSelected scrolls the strip to the month of a given date string.
 */
package com.eltevik.app.cobranca.fragments.financial_plan

import app.bill2.DashboardItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.cobranca.base.LocationFragment
import app.callback2.BaseUrlProvider
import app.callback2.CallbackDispatcher2
import app.callback2.RetrofitFactory
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.financial_plan.ZenviMexActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import data.MonthItem as ExtractDate
import app.databinding.DashboardBinding
import app.zenvimex.ZenviMexDayDetailFragment.OnDateSelectedListener
import display.DensityUtils
import app.account.model.ErrorBody
import http.HttpClient
import app.concurrent.TimeoutConfig
import app.zenvimex.listener.ZenviMexClickListener
import app.statement.adapter.MonthAdapter
import api.ApiCallback
import network.AuthInterceptor
import financial.DayPaymentsAdapter
import planmodel.FinancialPlanDashboard
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit2.Call
import security.RootDetector
import snap.SnapPageScrollListener
import snap.SnapPageScrollListener.OnPageSelectedListener
import app.util.SessionPrefs as SharedPreferencesUtils

/**
 * Implements OnPageSelectedListener for the month strip's scroll listener and
 * OnDateSelectedListener for the per-day adapter; both callbacks read extractDates, which only
 * setupMonths fills.
 */
class ZenviMexDashboardFragment : LocationFragment(), OnPageSelectedListener,
    OnDateSelectedListener {

    lateinit var binding: DashboardBinding

    /**
     * Replaced with a fresh helper in setupMonths; onPageSelected asks it for the currently
     * snapped month view.
     */
    private var snapHelper = LinearSnapHelper()

    private var currentMonth: Int = 0
    private var currentYear = 0

    /**
     * Holds 132 entries after setupMonths (11 years times 12 months, newest first); stays null
     * when the activity supplies a planCode.
     */
    private var extractDates: List<ExtractDate>? = null
    /**
     * Month view last enlarged by onPageSelected, kept so the next selection can shrink it back.
     */
    private var lastSnapView: View? = null

    /**
     * Range sent to getZenviMexDashboard as day/month/year strings; setupMonths and onPageSelected
     * rewrite it before each fetch.
     */
    private var initialDate: String? = null
    private var finalDate: String? = null
    /**
     * Most recent request; the success and error callbacks compare against it so an older, slower
     * response cannot overwrite newer lists.
     */
    private var dashboardCall: Call<FinancialPlanDashboard>? = null

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DashboardBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A non-null planCode switches to a fixed range: planCode and planName become the initial
        // and final dates, the month strip is hidden and the filter button gets a listener built
        // with 1 instead of the 0 used in setupMonths.
        if ((activity as ZenviMexActivity).planCode != null) {
            initialDate = (activity as ZenviMexActivity).planCode
            finalDate = (activity as ZenviMexActivity).planName
            binding.monthListGroup.visibility = View.GONE
            binding.filterButton.text = "Limpar Filtro"
            binding.filterButton.setOnClickListener(
                ZenviMexClickListener(
                    this,
                    1
                )
            )
            fetchDashboard()
        } else {
            setupMonths()
        }

    }



    private fun fetchDashboard() {
        // The root check runs before the progress indicator is shown, so a rooted device gets only
        // the dialog and no request is made.
        if (RootDetector(activity).isRooted) {
            showSimpleDialog(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                activity
            )
            return
        }

        showProgress(activity)
        // A new client is built for each fetch, carrying AuthInterceptor, a 60 second connect
        // timeout and a 10 second read timeout.
        val builder = HttpClient.Builder()
        builder.interceptors.add(AuthInterceptor(activity))
        builder.connectTimeout = TimeoutConfig.create("timeout", 60L, TimeUnit.SECONDS)
        builder.readTimeout = TimeoutConfig.create("timeout", 10L, TimeUnit.SECONDS)
        val httpClient = HttpClient(builder)
        val api =
            RetrofitFactory.create(
                BaseUrlProvider.provide("https://api.collections.example/v4/"),
                httpClient,
                BaseAPI::class.java
            )
        val call =
            api.getZenviMexDashboard(SharedPreferencesUtils.getProfileId(context), initialDate, finalDate)
        // Cancelling the previous call before storing the new one keeps dashboardCall on the
        // latest request; Retrofit reports a cancelled call as a failure, which onFailure ignores
        // through isCanceled.
        dashboardCall?.cancel()
        dashboardCall = call
        call.enqueue(object : ApiCallback<FinancialPlanDashboard>() {
            override fun onSuccess(result: FinancialPlanDashboard?) {
                // The identity check drops results of superseded calls and leaves the progress
                // indicator to the newer request.
                if (call !== dashboardCall) return
                val response = result as FinancialPlanDashboard?
                dismissProgress()
                binding.dashboardList.setLayoutManager(
                    LinearLayoutManager(
                        activity,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                )
                // Assumes summary.objects is present; the adapter is only set while the fragment
                // is attached to an activity.
                binding.dashboardList.setAdapter(
                    activity?.let { DashboardItemAdapter(it, response?.summary?.objects!!) })
                binding.dashboardByDayList.setLayoutManager(
                    LinearLayoutManager(
                        activity,
                        RecyclerView.VERTICAL,
                        false
                    )
                )
                // This fragment is passed as the listener argument of the per-day adapter, which
                // links the day list to onDateSelected.
                binding.dashboardByDayList.setAdapter(
                    activity?.let {
                        DayPaymentsAdapter(
                            it,
                            response?.summary?.paymentsByDay!!,
                            this@ZenviMexDashboardFragment
                        )
                    })
            }

            // API errors show the server message in a dialog, but only for the current call.
            override fun onError(errorBody: ErrorBody) {
                if (call !== dashboardCall) return
                dismissProgress()
                showSimpleDialog("Oops", errorBody.message(), activity)
            }

            // This parameter shadows the outer call, so the staleness test here is isCanceled
            // rather than identity.
            override fun onFailure(call: Call<FinancialPlanDashboard>, t: Throwable) {
                if (call.isCanceled) return
                dismissProgress()
                showSimpleDialog("Oops", t.message, activity)
            }
        })
    }

    fun setupMonths() {

        // Shows the month strip again and gives the filter button a listener built with 0, undoing
        // the fixed-range setup of onViewCreated.
        binding.monthListGroup.visibility = View.VISIBLE
        binding.filterButton.text = "+Filtrar"
        binding.filterButton.setOnClickListener(
            ZenviMexClickListener(
                this,
                0
            )
        )

        currentYear = Calendar.getInstance().get(Calendar.YEAR)
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        // Starts at the first day of the current month with a two-digit month, e.g. 01/04/yyyy for
        // month 4; finalDate below uses getActualMaximum, which gives 30/04/yyyy for that month.
        initialDate =
            "01" + '/' + SimpleDateFormat("MM").format(Date()) + '/' + SimpleDateFormat("yyyy").format(
                Date()
            )
        val calendar = Calendar.getInstance()
        finalDate =
            "" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + '/' + SimpleDateFormat("MM").format(
                Date()
            ) + '/' + SimpleDateFormat("yyyy").format(Date())
        // reverseLayout is true, so position 0 (the newest month) is drawn at the end and, in a
        // left-to-right layout, later months appear to the right of earlier ones.
        val layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL, true
        )
        binding.rcvMonths.setLayoutManager(layoutManager)
        snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(view?.findViewById<RecyclerView>(R.id.rcv_months))
        // Forwards snapped-page notifications to onPageSelected through this fragment.
        val listener = SnapPageScrollListener(snapHelper, 2, this)
        binding.rcvMonths.addOnScrollListener(listener)

        var yLocale = Locale("pt", "BR")
        // Short month names in Brazilian Portuguese label each entry; index month - 1 maps months
        // 1 to 12 onto the 0-based array.
        var months3 = DateFormatSymbols(yLocale).shortMonths
        extractDates = ArrayList()
        // December down to January, from five years ahead down to five years back
        for (year in currentYear + 5 downTo currentYear - 5) {
            for (month in 12 downTo 1) (extractDates as ArrayList<ExtractDate>).add(
                ExtractDate(
                    months3[month - 1],
                    month,
                    year
                )
            )
        }

        binding.rcvMonths.setAdapter(
            activity?.let {
                MonthAdapter(
                    extractDates, CallbackDispatcher2(
                        this
                    )
                )
            })

        // The current month's index is 60 entries for the five later years plus 12 - currentMonth,
        // e.g. 68 for month 4.
        val position = extractDates!!.indexOfFirst { it.month == currentMonth && it.year == currentYear }

        // Jumping to the neighbour first keeps the smooth scroll short while still ending on an
        // animated move onto the current month.
        binding.rcvMonths.scrollToPosition(position - 1)
        binding.rcvMonths.smoothScrollToPosition(position)
        // Side padding keeps the first and last month centred
        val realWidth = (resources.displayMetrics.widthPixels) / 2
        // If 35dp converts to 105px on a 1080px-wide screen, each side gets 540 - 105 = 435px of
        // padding.
        val sizePx = DensityUtils.dpToPx(35f)
        binding.rcvMonths.setPadding(realWidth - sizePx, 0, realWidth - sizePx, 0)
    }

    override fun onPageSelected(position: Int) {
        // Enlarges the snapped month to 32sp and 16sp and hides its unselected overlay; assumes
        // the snap helper finds a view.
        val view = snapHelper.findSnapView(binding.rcvMonths.layoutManager)!!
        view.findViewById<TextView>(R.id.month).textSize = DensityUtils.toSp(32f)
        view.findViewById<TextView>(R.id.year).textSize = DensityUtils.toSp(16f)
        view.findViewById<View>(R.id.unselected_view).visibility = View.GONE
        // On the first call nothing is stored yet, so the view at INITIAL_INDEX is restyled
        // instead.
        if (lastSnapView == null) lastSnapView = binding.rcvMonths.layoutManager?.findViewByPosition(INITIAL_INDEX)
        // The previously selected view shrinks back to 14sp and 8sp and shows its overlay again.
        if (lastSnapView != null) {
            lastSnapView!!.findViewById<TextView>(R.id.month).textSize = DensityUtils.toSp(14f)
            lastSnapView!!.findViewById<TextView>(R.id.year).textSize = DensityUtils.toSp(8f)
            lastSnapView!!.findViewById<View>(R.id.unselected_view).visibility = View.VISIBLE
        }
        lastSnapView = view
        // The range becomes the whole selected month with unpadded numbers, e.g. 01/4/yyyy to
        // 30/4/yyyy for month 4.
        initialDate =
            "01" + '/' + extractDates!![position].month.toString() + '/' + extractDates!![position].year.toString()

        val date = "01" + '/' + extractDates!![position].month.toString() + '/' + extractDates!![position].year.toString()
        val format = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
        val dt1 = format.parse(date)
        val calendar = Calendar.getInstance()
        calendar.time = dt1!!
        // Parsing the first day back into a Calendar lets getActualMaximum count the days of the
        // month, giving 29 for February in leap years.
        val dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        finalDate = "" + dayOfMonth + '/' + (extractDates!![position].month.toString() + '/' + extractDates!![position].year.toString())
        // Every page selection triggers a request, and fetchDashboard cancels any request still in
        // flight.
        fetchDashboard()
    }

    override fun onDateSelected(newDate: String) {
        // Expects day/month/year separated by slashes; the month and year parts pick the strip
        // entry and the day is ignored.
        val split = newDate.split("/")
        val position = extractDates!!.indexOfFirst { it.month == split[1].toInt() && it.year == split[2].toInt() }

        binding.rcvMonths.smoothScrollToPosition(position)
    }
}
