/*
 * Shows the receipt for one statement entry, passed as the serializable extra extract, and picks
 * one of two receipt fragments by the entry's operation type. The chosen fragment gets the same
 * entry under the argument key extract and replaces the contents of the fragment container. The
 * share button's listener receives the root layout, plus 0 for the transfer receipt or 1 for the
 * other receipt. The finish button gets an ActivityClickListener.
 */
package com.eltevik.app.cobranca.activity.extract;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.extract.listeners.ExtractReceiptClickListener;
import app.forms.ActivityClickListener;
import app.receipt.ReceiptDebitAuthorizationFragment;
import app.receipt.ReceiptTransferFragment;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import data.ExtractItem;

public class ExtractReceiptActivity extends BaseActivity {
    public static final int DEFAULT_SUMMARY = 0;

    public Button finishButton;
    public TextView shareButton;
    public ExtractItem extract;
    /**
     * Only one of the two fragment fields is set per launch, matching the branch taken below; the
     * other stays null.
     */
    public ReceiptTransferFragment receiptFragment;
    public ReceiptDebitAuthorizationFragment altReceiptFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_receipt);

        shareButton = findViewById(R.id.share_button);
        finishButton = findViewById(R.id.finish_button);
        final ConstraintLayout rootView = findViewById(R.id.root_view);

        if (getIntent() != null) {
            extract = (ExtractItem) getIntent().getSerializableExtra("extract");

            // Operation types DEBITO, CREDITO, C, D and DP use the transfer receipt; every other
            // type falls to the debit authorization receipt.
            if (extract.getOperationType().equals("DEBITO") || extract.getOperationType().equals("CREDITO") || extract.getOperationType().equals("C") || extract.getOperationType().equals("D") || extract.getOperationType().equals("DP")) {
                final ReceiptTransferFragment fragment = new ReceiptTransferFragment();
                final Bundle arguments = new Bundle();
                arguments.putSerializable("extract", extract);
                fragment.setArguments(arguments);
                receiptFragment = fragment;

                final FragmentManager manager = getSupportFragmentManager();
                final FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment, receiptFragment);
                // commit schedules the replacement rather than running it at once, so the fragment
                // is not yet attached when onCreate returns.
                transaction.commit();

                shareButton.setOnClickListener(new ExtractReceiptClickListener(ExtractReceiptActivity.this, rootView, 0));
            } else {
                final ReceiptDebitAuthorizationFragment fragment = new ReceiptDebitAuthorizationFragment();
                final Bundle arguments = new Bundle();
                arguments.putSerializable("extract", extract);
                fragment.setArguments(arguments);
                altReceiptFragment = fragment;

                final FragmentManager manager = getSupportFragmentManager();
                final FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment, altReceiptFragment);
                transaction.commit();

                // The tag 1 tells the shared listener class that the debit authorization layout is
                // on screen.
                shareButton.setOnClickListener(new ExtractReceiptClickListener(ExtractReceiptActivity.this, rootView, 1));
            }
        }

        finishButton.setOnClickListener(new ActivityClickListener(this));
    }
}
