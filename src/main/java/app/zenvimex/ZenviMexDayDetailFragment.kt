/*
 * Shows a full-screen dialog with a snapping carousel of every day from five years before to five
 * years after today, and fetches the transactions of the centered day. onCreateView builds the day
 * list and hands it to the adapter. When a "date" argument is given, it jumps to that day, loads
 * it and attaches the center snap helper. Each later page selection reports the date to
 * dateSelectedListener and calls loadDayDetail, which clears that entry, requests its detail over
 * HTTP and writes the result back into the shared mDateList entry.
 */
package app.zenvimex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import app.account.model.ErrorBody
import androidx.fragment.app.DialogFragment as BaseFragment
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import display.DensityUtils
import http.HttpClient
import app.concurrent.TimeoutConfig as HttpUtil
import app.payments.model.DailyTransactions
import api.ApiCallback
import network.AuthInterceptor
import app.response.DayDetailResponse
import security.RootDetector
import app.util.AppUtils
import app.util.SessionPrefs
import com.leochuan.ScaleLayoutManager
import com.leochuan.ViewPagerLayoutManager
import com.leochuan.CenterSnapHelper
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.BaseAPI
import financial.FinancialDaysAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import retrofit2.Call

class ZenviMexDayDetailFragment : BaseFragment() {
    private lateinit var mScaleLayoutManager: ScaleLayoutManager
    private lateinit var mAdapter: FinancialDaysAdapter

    /**
     * Same list the adapter shows; loadDayDetail changes its entries in place and then notifies
     * the adapter by position.
     */
    private lateinit var mDateList: List<DailyTransactions>
    /**
     * dd/MM/yyyy string of the centered day, set only from the date argument or on a page
     * selection.
     */
    private lateinit var mSelectedDate: String

    // Defines the listener interface
    interface OnDateSelectedListener {
        fun onDateSelected(date: String)
    }

    /**
     * Told the new date on each page selection, but not for the day loaded from the argument.
     */
    var dateSelectedListener: OnDateSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val root =
            inflater.inflate(R.layout.activity_financial_plan_day_detail, container, false)
        val rcvDays: RecyclerView = root.findViewById(R.id.rcv_days_detail)

        // Define a intervalo de dias que você deseja exibir
        val calendarStart = Calendar.getInstance()
        // Both ends keep the current time of day, so the range is five years back and five years
        // forward from now.
        calendarStart.add(Calendar.YEAR, -5)
        val startDate = calendarStart.time

        val calendarEnd = Calendar.getInstance()
        calendarEnd.add(Calendar.YEAR, +5)
        val endDate = calendarEnd.time

        val dateList = mutableListOf<DailyTransactions>()
        // The "date" argument is found by exact string match, so it must use this same pattern,
        // e.g. "03/07/2021".
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")

        val startDateCalendar = Calendar.getInstance()
        startDateCalendar.time = startDate
        val endDateCalendar = Calendar.getInstance()
        endDateCalendar.time = endDate

        // Inclusive, one entry per day; end was read just after start, so the end day is added
        // too, giving about 3,650 entries.
        while (!startDateCalendar.after(endDateCalendar)) {
            val dailyTransactions = DailyTransactions()
            dailyTransactions.date = dateFormat.format(startDateCalendar.time)

            dateList.add(dailyTransactions)
            startDateCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        this.mDateList = dateList
        // Item spacing of 0 dp.
        mScaleLayoutManager = ScaleLayoutManager(context, DensityUtils.dpToPx(0f))

        mAdapter = FinancialDaysAdapter(requireActivity(), this.mDateList)


        rcvDays.layoutManager = mScaleLayoutManager
        rcvDays.adapter = mAdapter
        // With no animator, the notify calls redraw a day in place.
        rcvDays.itemAnimator = null

        val pos = arguments?.getString("date");

        if (pos != null) {
            mSelectedDate = pos

            // indexOfFirst returns -1 when no generated date equals the argument.
            val index = dateList.indexOfFirst {
                it.date == mSelectedDate
            }

            // The initial day is loaded directly because the page-change listener is only
            // installed below.
            rcvDays.scrollToPosition(index)
            loadDayDetail(index)

            // Attach the SnapHelper to the desired RecyclerView
            val snapHelper = CenterSnapHelper()
            // Snapping is attached only when a date argument exists. It is attached by hand
            // through the helper's fields: a previous RecyclerView first loses the helper's scroll
            // and fling listeners.
            val attachedView = snapHelper.mRecyclerView
            if (attachedView !== rcvDays) {
                if (attachedView != null) {
                    attachedView.removeOnScrollListener(snapHelper.mScrollListener)
                    snapHelper.mRecyclerView.setOnFlingListener(null)
                }
                snapHelper.mRecyclerView = rcvDays
                val manager = rcvDays.layoutManager
                if (manager is ViewPagerLayoutManager) {
                    // A fling listener set elsewhere makes this throw instead of being replaced.
                    if (snapHelper.mRecyclerView.getOnFlingListener() != null) {
                        throw IllegalStateException("An instance of OnFlingListener already set.")
                    }
                    snapHelper.mRecyclerView.addOnScrollListener(snapHelper.mScrollListener)
                    snapHelper.mRecyclerView.setOnFlingListener(snapHelper)
                    snapHelper.mGravityScroller = Scroller(snapHelper.mRecyclerView.context, DecelerateInterpolator())
                    // The listener passed here is read before the handler below is assigned.
                    snapHelper.snapToCenterView(manager, manager.onPageChangeListener)
                }
            }
        }

        mScaleLayoutManager.onPageChangeListener = object : ViewPagerLayoutManager.OnPageChangeListener {
            override fun onPageScrollStateChanged(value: Int) {

            }

            override fun onPageSelected(value: Int) {
                val builder = HttpClient.Builder()
                builder.interceptors.add(AuthInterceptor(context))
                val unit = TimeUnit.SECONDS
                builder.readTimeout = HttpUtil.checkDuration("timeout", 60L, unit)
                builder.connectTimeout = HttpUtil.checkDuration("timeout", 10L, unit)
                val httpClient = HttpClient(builder)

                val dispatcher = httpClient.dispatcher

                // Cancels the running, queued and synchronous calls under the dispatcher's lock.
                dispatcher.cancelAll()

                // Page index equals the mDateList index because the adapter shows this same list.
                val date = mDateList[value].date
                date?.let { dateSelectedListener?.onDateSelected(it) }
                // Each generated entry got a date in the loop above, so the assertion holds.
                mSelectedDate = date!!

                loadDayDetail(value)
            }
        }

        return root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Filling the parent in both directions completes the full-screen style set in
            // onCreate.
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setLayout(width, height)
        }
    }

    /**
     * position must index mDateList. On a rooted device, only an alert is shown and the entry is
     * left as it was.
     */
    fun loadDayDetail(position: Int) {
        val detector = RootDetector(context)

        if (detector.isRooted()) {
            AppUtils.showAlert(
                requireActivity(),
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!"
            )
        } else {
            // Drops any earlier result so stale transactions are not shown while the new request
            // runs.
            mDateList[position].transactions = null

            // Coloca o item selecionado em estado de busca sem remover o item.
            // Substituindo o célula pelo busca diário.
            mAdapter.notifyItemRangeChanged(position, 1)

            // A new client is built for each call, with 60 s read and 10 s connect timeouts and
            // AuthInterceptor on every request.
            val builder = HttpClient.Builder()
            builder.interceptors.add(AuthInterceptor(context))
            val unit = TimeUnit.SECONDS
            builder.readTimeout = HttpUtil.checkDuration("timeout", 60L, unit)
            builder.connectTimeout = HttpUtil.checkDuration("timeout", 10L, unit)
            val httpClient = HttpClient(builder)
            val API = RetrofitFactory.create(
                BaseUrlProvider.forUrl("https://application-api.example/v4/"),
                httpClient,
                BaseAPI::class.java
            ) as BaseAPI

            // The stored profile id and the entry's dd/MM/yyyy date select the day to fetch.
            val profileId = SessionPrefs.getProfileId(context)

            val callPublicLaunches: Call<DayDetailResponse> =
                API.getZenviMexDayDetail(profileId, mDateList[position].date)
            // The callbacks can run after the fragment is detached, which is why they check
            // activity and isAdded before touching the UI.
            callPublicLaunches.enqueue(object : ApiCallback<DayDetailResponse>() {
                override fun onSuccess(obj: DayDetailResponse?) {
                    val response = obj as DayDetailResponse?

                    if (activity != null) {
                        AppUtils.dismissProgress(requireActivity())
                    }

                    // The entry is written even when detached, and only the notification is
                    // guarded. A null response leaves transactions null.
                    mDateList[position].transactions = response?.transactions

                    if (isAdded)
                        mAdapter.notifyItemChanged(position)
                }

                // Only an alert is shown here; transactions stays null, so the row keeps its
                // loading state.
                override fun onError(e: ErrorBody) {
                    if (activity != null) {
                        AppUtils.showAlert(
                            requireActivity(),
                            "Oops",
                            e.message
                        )
                    }
                }

                // Transport failures such as timeouts end up here and show the throwable's
                // message.
                override fun onFailure(call: Call<DayDetailResponse>, t: Throwable) {
                    if (activity != null) {
                        AppUtils.showAlert(
                            requireActivity(),
                            "Oops",
                            t.message
                        )
                    }
                }
            })
        }
    }
}
