/*
 * Collects a new password and its confirmation in two public fields. The enter button is bound to
 * ActivityClickListener, which receives this activity and, through it, both fields and the api
 * client.
 */
package com.eltevik.app.cobranca.activity.forgot_password;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.forms.ActivityClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;

public class ForgotPasswordNewActivity extends BaseActivity {

    public EditText passwordField;
    public EditText confirmPasswordField;

    public ApiClient api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_new);
        api = new ApiClient(this);

        passwordField = findViewById(R.id.password_field);
        confirmPasswordField = findViewById(R.id.confirm_password_field);
        Button enterButton = findViewById(R.id.enter_button);

        // If there is no launching intent, the button stays without a listener and nothing can be
        // submitted.
        if (getIntent() != null) {
            enterButton.setOnClickListener(new ActivityClickListener(this));
        }
    }
}
