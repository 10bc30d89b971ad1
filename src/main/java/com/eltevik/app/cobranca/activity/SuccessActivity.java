/*
 * Confirmation screen that displays a caller-supplied message from a nested Bundle extra named
 * "bundle", under the key "message". Its button is handled by ActivityClickListener, and the back
 * arrow and chat menu come from BaseActivity.
 */
package com.eltevik.app.cobranca.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltevik.app.cobranca.R;

import app.forms.ActivityClickListener;

public class SuccessActivity extends BaseActivity {

    public TextView messageText;
    public Button finishButton;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        messageText = findViewById(R.id.message);
        finishButton = findViewById(R.id.finish_button);

        Intent intent = getIntent();

        if(intent != null) {
            // The message must be placed inside a Bundle under "bundle"; a plain string extra is
            // not read.
            Bundle bundle = intent.getBundleExtra("bundle");
            messageText.setText(bundle.getString("message"));
        }

        finishButton.setOnClickListener(new ActivityClickListener(this));
    }
}
