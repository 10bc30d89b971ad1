/*
 * Shows terms one page at a time and collects, for each accepted term, its id and how many whole
 * seconds passed since the previous acceptance. The layout manager blocks user scrolling, so the
 * accept handler moves the pages: it records an AcceptedTerm for the page on screen, then scrolls
 * to the next one. On the last page it returns the collected list as the activity result and
 * finishes. The terms are fetched asynchronously at the end of onCreate, and TermsCallback
 * receives this activity to act on the response.
 */
package com.eltevik.app.cobranca.activity.terms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.terms.TermsAdapter;
import api.ApiClient;
import callbacks.TermsCallback;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import app.ui.listener.MultiClickListener;
import app.terms.model.AcceptedTerm;
import app.terms.model.TermItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TermsActivity extends BaseActivity {

    public static final int FIRST_INDEX = 0;
    /**
     * Start of the timing window for the first term; it is set when the activity object is
     * created, so loading time counts toward the first term's seconds.
     */
    public Date lastAcceptTime = Calendar.getInstance().getTime();

    public RecyclerView termsList;
    public TermsAdapter termsAdapter;
    public ApiClient termsService;
    public List<AcceptedTerm> acceptedTerms = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        termsList = findViewById(R.id.recycler_view);
        termsService = new ApiClient(this);
        // Both scroll checks return false so swipes cannot move between terms; paging is left to
        // the accept handler's scrollToPosition call.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        termsAdapter = new TermsAdapter(this);
        termsList.setLayoutManager(layoutManager);
        termsList.setAdapter(termsAdapter);


        final Button acceptButton = findViewById(R.id.accept_button);
        Button refuseButton = findViewById(R.id.refuse_button);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position of the term page on screen; with one term per page this is the term
                // being accepted.
                int visibleItemIndex = layoutManager.findFirstVisibleItemPosition();

                // Record how long the current term was on screen before it was accepted
                if(acceptedTerms.size() >= visibleItemIndex){
                    Date acceptedTime = Calendar.getInstance().getTime();
                    // The adapter's list is indexed with the same position that the layout manager
                    // reports.
                    TermItem item = termsAdapter.items.get(visibleItemIndex);
                    // The difference is in milliseconds; for example, 12750 ms becomes 12 after
                    // toSeconds truncates.
                    long acceptedDiffSeconds = acceptedTime.getTime() - lastAcceptTime.getTime();
                    long secondsOn = TimeUnit.MILLISECONDS.toSeconds(acceptedDiffSeconds);
                    AcceptedTerm terms = new AcceptedTerm();
                    terms.setSeconds(secondsOn);
                    terms.setTermId(item.getId());
                    acceptedTerms.add(terms);
                    // Restart the window so the next term is timed from this acceptance.
                    lastAcceptTime = Calendar.getInstance().getTime();
                }

                // True on the final page; for example, with 3 terms it is true at index 2.
                boolean lastVisibleIndex = visibleItemIndex == termsAdapter.getItemCount() - 1;
                if(lastVisibleIndex){
                    Intent resultIntent = new Intent();
                    // The caller receives the collected terms under the key readableTerms together
                    // with RESULT_OK.
                    resultIntent.putParcelableArrayListExtra("readableTerms", (ArrayList<? extends Parcelable>) acceptedTerms);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    termsList.scrollToPosition(visibleItemIndex + 1);
                }
            }
        });
        refuseButton.setOnClickListener(new MultiClickListener(this, this));

        // The progress indicator is shown before the request is queued.
        showProgress(this);
        termsService.getService().getTerms().enqueue(new TermsCallback(this));
    }
}
