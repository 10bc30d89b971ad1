/*
 * Shows an account statement screen: a horizontal strip of months, from the current month back
 * through the five previous full years, above a vertical list of statement entries. When the strip
 * snaps a month to the centre, the scroll helper reports it to onMonthSelected, which enlarges
 * that entry and reloads the list. Both loaders stop first on a rooted device. Otherwise they hide
 * the list behind a progress indicator and query the API with the session's account, document and
 * bank-account flag. The filter fields operationType and period are set from the filter screen's
 * result in onActivityResult, and they decide whether later loads fetch a calendar month or a day
 * range.
 */
package com.eltevik.app.cobranca.activity.extract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.statement.adapter.ExtractAdapter;
import app.statement.adapter.MonthAdapter;
import app.callback2.CallbackDispatcher2;
import app.forms.ActivityClickListener;
import app.account.model.ErrorBody;
import app.util.SessionPrefs;

import security.RootDetector;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiCallback;
import api.ApiClient;

import display.DensityUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import scroll.MonthScrollHelper;

import data.ExtractItem;
import data.ExtractResponse;
import data.MonthItem;

public class ExtractActivity extends BaseActivity implements MonthScrollHelper.OnMonthSelectedListener {
    public static final int DEFAULT_PERIOD = 0;

    public ApiClient apiClient;
    public int currentYear;
    /**
     * currentMonth is 1-based, with January as 1, matching the month numbers stored in MonthItem
     * and passed to loadExtract.
     */
    public int currentMonth;
    /**
     * Index 0 is the current month and each later index is one month earlier. The strip's adapter
     * and onMonthSelected share this list, so a position from the strip indexes straight into it.
     */
    public List<MonthItem> months;
    public RecyclerView monthList;
    /** The month strip as MultiClickListener 9 names it. */
    public RecyclerView recyclerView;
    public RecyclerView extractList;
    public ExtractAdapter adapter;
    public LinearSnapHelper snapHelper;
    /**
     * The month entry currently drawn large; onMonthSelected shrinks it back when another entry
     * snaps to the centre.
     */
    public View selectedMonthView;
    public TextView filterButton;
    /**
     * Operation-type filter taken from the filter screen's result; it stays null until such a
     * result arrives and is passed to the API as it stands.
     */
    public String operationType;
    /**
     * Day-range filter, where -1 means none. Any other value makes month changes load the filtered
     * range instead of the chosen month.
     */
    public int period = -1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract);

        apiClient = new ApiClient(this);

        final Calendar calendar1 = Calendar.getInstance();
        this.currentYear = calendar1.get(Calendar.YEAR);

        final Calendar calendar2 = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January.
        this.currentMonth = calendar2.get(Calendar.MONTH) + 1;

        monthList = findViewById(R.id.month_list);
        recyclerView = monthList;
        extractList = findViewById(R.id.extract_list);
        filterButton = findViewById(R.id.filter_button);

        // horizontal, reversed
        final LinearLayoutManager monthListLayoutManager = new LinearLayoutManager(this, 0, true);
        monthList.setLayoutManager(monthListLayoutManager);

        // vertical, not reversed
        final LinearLayoutManager extractListLayoutManager = new LinearLayoutManager(this, 1, false);
        extractList.setLayoutManager(extractListLayoutManager);

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(monthList);

        adapter = new ExtractAdapter();
        extractList.setAdapter(adapter);

        MonthScrollHelper monthScrollHelper = new MonthScrollHelper(snapHelper, 2, this);
        monthList.addOnScrollListener(monthScrollHelper);

        // Short month names come from Brazilian Portuguese symbols; getShortMonths is indexed from
        // 0 for January to 11 for December.
        final DateFormatSymbols symbols = new DateFormatSymbols(new Locale("pt", "BR"));

        months = new ArrayList<MonthItem>();
        // The current year comes first, newest month first. With currentMonth 3 this adds March,
        // February and January, each with its 1-based number i + 1.
        for (int i = currentMonth - 1; i >= 0; i--) {
            final MonthItem month = new MonthItem(symbols.getShortMonths()[i], i + 1, currentYear);
            months.add(month);
        }

        // Then five earlier years follow, each from December down to January, so the strip holds
        // currentMonth + 60 entries. With currentMonth 3 that is 63 entries, the last being
        // January of currentYear - 5.
        for (int i = 1; i < 6; i++) {
            for (int j = 11; j >= 0; j--) {
                final MonthItem month = new MonthItem(symbols.getShortMonths()[j], j + 1, currentYear - i);
                months.add(month);
            }
        }

        final MonthAdapter monthAdapter = new MonthAdapter(months, new CallbackDispatcher2(this));
        monthList.setAdapter(monthAdapter);

        // The first load is the current month; operationType is still null here, so it is
        // unfiltered.
        this.loadExtract(currentMonth, currentYear, operationType);

        // Side padding of half the screen width minus 35 dp lets the first and last entries scroll
        // into the middle, where the snap helper centres them. On a 1080-pixel-wide screen, for
        // example, middleWidth is 540.
        final int middleWidth = getResources().getDisplayMetrics().widthPixels / 2;
        final int padding = DensityUtils.dpToPx(70 / 2);
        monthList.setPadding(middleWidth - padding, 0, middleWidth - padding, 0);

        filterButton.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    public void onMonthSelected(final int position) {
        // The snapped view decides which entry is restyled; the position argument is used only to
        // pick the month to load.
        final View centerView = snapHelper.findSnapView(monthList.getLayoutManager());

        final TextView txtMonth = centerView.findViewById(R.id.month);
        final TextView txtYear = centerView.findViewById(R.id.year);
        final View viewUnselected = centerView.findViewById(R.id.unselected_view);

        txtMonth.setTextSize(DensityUtils.toSp(32));
        txtYear.setTextSize(DensityUtils.toSp(16));
        viewUnselected.setVisibility(View.GONE);

        // Before any selection, the entry at position 0 (the current month) is treated as the
        // previously selected one, so it is shrunk when the first other month snaps in.
        if (selectedMonthView == null) {
            selectedMonthView = monthList.getLayoutManager().findViewByPosition(0);
        }

        if (selectedMonthView != null) {
            final TextView txtLastMonth = selectedMonthView.findViewById(R.id.month);
            final TextView txtLastYear = selectedMonthView.findViewById(R.id.year);
            final View lastViewUnselected = selectedMonthView.findViewById(R.id.unselected_view);

            txtLastMonth.setTextSize(DensityUtils.toSp(14));
            txtLastYear.setTextSize(DensityUtils.toSp(8));
            lastViewUnselected.setVisibility(View.VISIBLE);
        }

        selectedMonthView = centerView;

        // While a day-range filter is active, the chosen month is ignored and the same filtered
        // query is repeated.
        if (period != -1) {
            loadFilteredExtract(operationType, period);
        } else {
            this.loadExtract(months.get(position).month, months.get(position).year, operationType);
        }
    }

    public final void loadExtract(final int month, final int year, final String operationType) {
        // A rooted device gets an alert and no request is made; the progress indicator is not
        // shown in that case.
        final RootDetector rootDetector = new RootDetector(this);
        if (rootDetector.isRooted()) {
            showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se " + "com ROOTKIT e não podemos prosseguir!", "Voltar");
            return;
        }

        // The list stays hidden until one of the three callbacks below hides the progress
        // indicator and shows the list again.
        showProgress(this);
        extractList.setVisibility(View.GONE);

        // All parameters except month, year and type come from SessionPrefs. The call is
        // asynchronous, so this method returns before any callback runs.
        apiClient.getService().getExtract(SessionPrefs.getAccountNumber(this), SessionPrefs.getUserDocument(this), SessionPrefs.isBankAccount(this), month, year, operationType).enqueue(new ApiCallback() {
            @Override
            public void onError(final ErrorBody reason) {
                showAlertWithButton("Oops", reason.getMessage(), "Voltar");
                hideProgress();
                extractList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object data) {
                final ExtractResponse extractResponse = (ExtractResponse) data;
                Collections.reverse(extractResponse.getItems());
                final List<ExtractItem> items = extractResponse.getItems();
                Collections.reverse(items);
                // The adapter's list and context are replaced before notifyDataSetChanged, and the
                // list is then scrolled back to its first row.
                adapter.items = items;
                adapter.context = ExtractActivity.this;
                // refresh the list
                adapter.notifyDataSetChanged();
                extractList.scrollToPosition(0);
                hideProgress();
                extractList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                showAlertWithButton("Oops", t.getMessage(), "Ok");
                hideProgress();
                extractList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same flow as loadExtract, but it calls getExtractFiltered with an operation type and a day
     * count instead of a month and year. Unlike loadExtract, it keeps the current scroll position.
     */
    public final void loadFilteredExtract(final String operationType, final int days) {
        final RootDetector rootDetector = new RootDetector(this);
        if (rootDetector.isRooted()) {
            showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se " + "com ROOTKIT e não podemos prosseguir!", "Voltar");
            return;
        }

        showProgress(this);
        extractList.setVisibility(View.GONE);

        apiClient.getService().getExtractFiltered(SessionPrefs.getAccountNumber(this), SessionPrefs.getUserDocument(this), SessionPrefs.isBankAccount(this), operationType, days).enqueue(new ApiCallback() {
            @Override
            public void onError(final ErrorBody reason) {
                showAlertWithButton("Oops", reason.getMessage(), "Voltar");
                hideProgress();
                extractList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object data) {
                final ExtractResponse extractResponse = (ExtractResponse) data;
                final List<ExtractItem> items = extractResponse.getItems();
                Collections.reverse(items);
                adapter.items = items;
                // the rows start the receipt from this context, as after loadExtract
                adapter.context = ExtractActivity.this;
                // refresh the list
                adapter.notifyDataSetChanged();
                hideProgress();
                extractList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                showAlertWithButton("Oops", t.getMessage(), "Ok");
                hideProgress();
                extractList.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only results with request code 0 and RESULT_OK are handled here. The extras
        // operation_type and period replace both filters, and a missing period is read as -1.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (getIntent() != null) {
                operationType = data.getExtras().getString("operation_type");
                period = data.getExtras().getInt("period", -1);

                if (period != -1) {
                    loadFilteredExtract(operationType, period);
                } else {
                    // Without a day range, the list returns to the current month and year,
                    // whichever month the strip is showing.
                    loadExtract(currentMonth, currentYear, operationType);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
