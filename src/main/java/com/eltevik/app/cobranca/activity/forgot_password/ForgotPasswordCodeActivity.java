/*
 * Shows a code field and binds the enter button to ActivityClickListener. The listener receives
 * this activity, so it can reach the public codeField and api fields.
 */
package com.eltevik.app.cobranca.activity.forgot_password;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.forms.ActivityClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;

public class ForgotPasswordCodeActivity extends BaseActivity {

    public EditText codeField;

    public ApiClient api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_code);
        api = new ApiClient(this);

        codeField = findViewById(R.id.code_field);
        Button enterButton = findViewById(R.id.enter_button);

        // If there is no launching intent, the button gets no listener and a tap does nothing.
        if (getIntent() != null) {
            enterButton.setOnClickListener(new ActivityClickListener(this));
        }

    }
}
