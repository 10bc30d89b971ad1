/*
 * Shows an email field and an enter button handled by ActivityClickListener, which can reach
 * emailField and api through this activity. Unlike the code and new-password screens, this one
 * sets the listener without checking for a launching intent.
 */
package com.eltevik.app.cobranca.activity.forgot_password;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.forms.ActivityClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;

public class ForgotPasswordEmailActivity extends BaseActivity {

    public EditText emailField;

    public ApiClient api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_email);
        api = new ApiClient(this);

        emailField = findViewById(R.id.email_field);
        Button enterButton = findViewById(R.id.enter_button);

        enterButton.setOnClickListener(new ActivityClickListener(this));
    }
}
