/*
 * Shows a password field and a confirmation field and binds the save button to
 * ActivityClickListener. The listener receives this activity, and with it the public fields and
 * the api client. It is attached unconditionally, unlike the forgot-password screens that first
 * check for a launching intent.
 */
package com.eltevik.app.cobranca.activity.my_profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.forms.ActivityClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;

public class ChangePasswordActivity extends BaseActivity {

    public EditText passwordField;
    public EditText confirmPasswordField;

    public ApiClient api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        api = new ApiClient(this);

        passwordField = findViewById(R.id.password_field);
        confirmPasswordField = findViewById(R.id.confirm_password_field);
        Button saveButton = findViewById(R.id.save_button);

        saveButton.setOnClickListener(new ActivityClickListener(this));
    }
}
