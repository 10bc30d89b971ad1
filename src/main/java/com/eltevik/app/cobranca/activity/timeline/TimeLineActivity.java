/*
 * Keeps the current filter set in public fields and turns it into one of four timeline requests in
 * loadTimeLine, whose answer goes to TimelineLoadCallback with this activity. The filter screen's
 * result rewrites all four filter fields at once and reloads. The static loadDraftItems builds
 * timeline entries from the local draft table. groupByDate buckets any mix of server and draft
 * entries by day, using the type to choose how each date is read.
 */
package com.eltevik.app.cobranca.activity.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eltevik.app.cobranca.MyApplication;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.rest.BaseAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

import adapter.TransactionGroupAdapter;
import api.ApiClient;
import app.account.listener.ActionClickListener;
import app.cobranca.model.Draft;
import app.timeline.TimelineLoadCallback;
import app.util.AppUtils;
import app.util.SessionPrefs;
import model.Transaction;
import retrofit2.Call;
import timeline.AccountListResponse;

/**
 * The whole timeline of charges, grouped by day, newest first. The "withUserId" extra (a boolean)
 * limits it to the signed-in user's own charges. The filter button opens TimeLineFilterActivity
 * (ActionClickListener 3) with the current filters; its answer under request code 0 replaces them
 * and loads again. TimelineLoadCallback fills the list and adds the device's drafts.
 */
public class TimeLineActivity extends BaseActivity {

    /** The dates of the server (UTC) and of the drafts (local time). */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:s.SSS'Z'";
    /** The day headers, as TransactionGroupAdapter sorts them. */
    public static final String GROUP_PATTERN = "dd MMM yyyy";

    public Context context;
    public List<Transaction> timeLineList;
    public TransactionGroupAdapter adapter;
    public boolean withUserId;

    public String operatorName;
    public String situationFilter;
    public String operationType;
    /** -1: no period chosen. */
    public int period = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line);
        context = this;
        // Read once at creation. The filter result does not change it, so every reload keeps to
        // the same choice between the user's own charges and the whole profile.
        withUserId = getIntent().getBooleanExtra("withUserId", false);

        Button filterButton = findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new ActionClickListener(this));

        loadTimeLine();
    }

    /**
     * Sends the current filters: the period variants only when a period is chosen, the userId
     * variants only when the timeline is the user's own. An empty operator name is not sent.
     */
    public void loadTimeLine() {
        // When the check returns true, nothing further happens here: no progress and no request.
        if (AppUtils.checkRootAndAlert(this)) {
            return;
        }
        showProgress(this);
        // Hidden at the start of every load, so an earlier empty state does not carry over into
        // the new request.
        findViewById(R.id.empty_message).setVisibility(View.GONE);

        BaseAPI api = new ApiClient(this).api();
        String profileId = SessionPrefs.getProfileId(this);
        // Null and an empty string both become null, so an operatorName of "" sends no name.
        // situationFilter and operationType are passed as they are.
        String name = operatorName == null || operatorName.isEmpty() ? null : operatorName;
        Call<AccountListResponse> call;
        // Two independent switches give four calls. For example, period -1 with withUserId false
        // uses getTimeLineWithoutUserId, with neither a period nor a user id.
        if (period == -1) {
            call = withUserId
                    ? api.getTimeLineWithUserId(profileId, SessionPrefs.getUserId(this), name, situationFilter, operationType)
                    : api.getTimeLineWithoutUserId(profileId, name, situationFilter, operationType);
        } else {
            call = withUserId
                    ? api.getTimeLineFilteredWithUserId(profileId, SessionPrefs.getUserId(this), name, situationFilter, operationType, period)
                    : api.getTimeLineFilteredWithoutUserId(profileId, name, situationFilter, operationType, period);
        }
        call.enqueue(new TimelineLoadCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            // A cancel or missing data keeps every filter and does not reload.
            if (resultCode == Activity.RESULT_OK && data != null) {
                operatorName = data.getStringExtra("operator_name");
                situationFilter = data.getStringExtra("situation_filter");
                operationType = data.getStringExtra("operation_type");
                // All four fields are overwritten, so a filter left out of the result is cleared.
                // A missing "period" becomes -1, the no-period case.
                period = data.getIntExtra("period", -1);
                loadTimeLine();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The drafts kept on the device, as timeline entries of type RASCUNHO whose creditId is the
     * draft's id (the id InstallmentCreditActivity reopens).
     */
    public static List<Transaction> loadDraftItems(Context context) {
        List<Transaction> items = new ArrayList<>();
        // Reads every stored draft in one call on the calling thread.
        for (Draft draft : MyApplication.database.draftDao().getAll()) {
            Transaction transaction = new Transaction();
            transaction.setBuyerName(draft.getName());
            transaction.setCreditId(String.valueOf(draft.getDraftId()));
            transaction.setAmount(draft.getInstallmentAmount());
            transaction.setTotalValue(draft.getTotalAmountValue());
            // A null installment number leaves installments at the Transaction default. A
            // non-numeric one makes parseInt throw NumberFormatException, which ends the whole
            // method.
            if (draft.getInstallmentNumber() != null) {
                transaction.setInstallments(Integer.parseInt(draft.getInstallmentNumber()));
            }
            // The draft date serves as both date and due date, so a draft is grouped by that
            // single value.
            transaction.setDate(draft.getDate());
            transaction.setDueDate(draft.getDate());
            // groupByDate checks this type to read the date in local time rather than UTC.
            transaction.setType("RASCUNHO");
            transaction.setStatus("Rascunho");
            items.add(transaction);
        }
        return items;
    }

    /**
     * One list per day ("dd MMM yyyy"), in the order given. An entry without a date is left out;
     * one whose date can't be read is listed under that text. Server dates are read as UTC,
     * draft dates as local time.
     */
    public TreeMap<String, List<Transaction>> groupByDate(List<Transaction> transactions) {
        SimpleDateFormat parser = new SimpleDateFormat(DATE_PATTERN);
        // Only the server parser is set to UTC; draftParser and the day formatter keep the device
        // zone. In a zone behind UTC, a server time of 02:00 UTC can land on the previous local
        // day.
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat draftParser = new SimpleDateFormat(DATE_PATTERN);
        SimpleDateFormat day = new SimpleDateFormat(GROUP_PATTERN);
        TreeMap<String, List<Transaction>> groups = new TreeMap<>();
        for (Transaction transaction : transactions) {
            if (transaction.getDate() == null) {
                continue;
            }
            String key;
            try {
                // The type picks the parser. The parsed instant is then formatted in the device's
                // default locale, which supplies the month name.
                key = day.format(("RASCUNHO".equals(transaction.getType()) ? draftParser : parser).parse(transaction.getDate()));
            } catch (ParseException e) {
                key = transaction.getDate();
            }
            List<Transaction> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(transaction);
        }
        return groups;
    }
}
