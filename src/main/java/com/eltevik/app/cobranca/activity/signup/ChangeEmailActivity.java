/*
 * Keeps the two e-mail fields and the signup reference in public fields, which the save listener
 * reaches through the activity when the button is pressed. The screen sends nothing until then.
 */
package com.eltevik.app.cobranca.activity.signup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;
import app.forms.ActivityClickListener;

/**
 * Changes the e-mail of a signup from its confirmation screen. The e-mail is typed twice; save is
 * ActivityClickListener kind 27, and ChangeEmailCallback hands the new e-mail back as the result
 * (request code 1 of SignupConfirmationActivity).
 */
public class ChangeEmailActivity extends BaseActivity {

    public ApiClient baseClient;
    /**
     * The signup the change belongs to: the establishment id the confirmation screen passes as
     * "establishment_id".
     */
    public String signupToken;

    public EditText emailField;
    public EditText confirmEmailField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);

        baseClient = new ApiClient(this);
        // Null when the caller passes no "establishment_id", and nothing here checks for that
        // before the save listener runs.
        signupToken = getIntent().getStringExtra("establishment_id");

        emailField = findViewById(R.id.email_field);
        confirmEmailField = findViewById(R.id.confirm_email_field);

        Button saveButton = findViewById(R.id.save_button);
        // The listener receives the activity itself, so the fields above must be bound before any
        // click reaches it.
        saveButton.setOnClickListener(new ActivityClickListener(this));
    }
}
