/*
 * Carries the establishment id, e-mail and profile from the "bundle" extra on to the confirmation
 * step. Its fields are public, so the bank callback and the two click listeners, which are given
 * this activity, can reach the spinner and text fields. The bank list request runs only on an
 * unrooted device. Both buttons are wired either way, after the request is queued.
 */
package com.eltevik.app.cobranca.activity.signup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;

import api.ApiClient;
import app.account.listener.BankAccountClickListener;
import app.account.listener.BankListCallback;
import security.RootDetector;

/**
 * Bank account step of the signup: the bank, branch and account that receive the payments. The
 * banks come from the server (BankListCallback); send validates and saves the account
 * (BankAccountClickListener mode 0), skip goes straight to the confirmation (mode 1).
 */
public class BankAccountActivity extends BaseActivity {

    public static final int NONE = 0;

    public ApiClient apiManager;

    public String establishmentId;
    public String email;
    public String profile;

    public CustomSpinner bankField;
    public EditText branchField;
    public EditText accountField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);

        apiManager = new ApiClient(this);

        // A missing bundle leaves the three strings null, and goToSignupConfirmation then forwards
        // those nulls unchanged.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            establishmentId = bundle.getString("establishment_id");
            email = bundle.getString("email");
            profile = bundle.getString("profile");
        }

        bankField = findViewById(R.id.bank_field);
        branchField = findViewById(R.id.branch_field);
        accountField = findViewById(R.id.account_field);

        // On a rooted device only the alert is shown and the bank spinner is never filled. The
        // send and skip buttons below are still wired.
        if (new RootDetector(this).isRooted()) {
            showAlertWithButton("Oops",
                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                    "Voltar");
        } else {
            showProgress(this);
            apiManager.getService().getBanks().enqueue(new BankListCallback(this));
        }

        Button sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new BankAccountClickListener(this, 0));
        Button skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new BankAccountClickListener(this, 1));
    }

    /**
     * Opens the last signup step with the e-mail, establishment and profile of this signup.
     */
    public void goToSignupConfirmation() {
        // Repacks the values under the same "bundle" extra and key names that this screen reads in
        // onCreate.
        Intent intent = new Intent(this, SignupConfirmationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("establishment_id", establishmentId);
        bundle.putString("profile", profile);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
