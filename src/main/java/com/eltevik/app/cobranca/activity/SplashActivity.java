/*
 * Launch screen that shows its layout and posts RunnableDispatcher to run after 2000 ms.
 * navigateNext opens the dashboard when SessionPrefs reports a logged-in session and the sign-in
 * screen otherwise.
 */
package com.eltevik.app.cobranca.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.util.SessionPrefs;

import app.callback2.RunnableDispatcher;

public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // A Handler created without a looper here is bound to the main thread, so the delayed work
        // runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new RunnableDispatcher(this), 2000);
    }

    /**
     * Static and takes the activity as a parameter, so it can be called from outside the instance.
     * Both branches finish the splash so that pressing back does not return to it.
     */
    public static void navigateNext(SplashActivity splashActivity) {
        if (SessionPrefs.isLogged(splashActivity)) {
            splashActivity.startActivity(new Intent(splashActivity, DashboardActivity.class));
            splashActivity.finish();
        } else {
            splashActivity.startActivity(new Intent(splashActivity, SignInActivity.class));
            splashActivity.finish();
        }
    }
}
