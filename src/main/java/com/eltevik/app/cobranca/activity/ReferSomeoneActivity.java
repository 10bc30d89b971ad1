/*
 * Shows the user's invitation code. If the device is rooted it shows an alert and stops there.
 * Otherwise it shows the progress spinner and fetches the code for the stored profile id
 * asynchronously, handing the response to ReferCallback together with this activity, whose public
 * view fields that callback can reach.
 */
package com.eltevik.app.cobranca.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltevik.app.cobranca.R;

import app.forms.ReferCallback;
import app.util.SessionPrefs;
import security.RootDetector;
import api.ApiClient;

public class ReferSomeoneActivity extends BaseActivity {

    public ApiClient inviteService;
    public TextView inviteCodeText;
    public TextView inviteShareText;

    public String shareUrl = "http://finora.example";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refer_someone);

        inviteService = new ApiClient(this);
        inviteCodeText = findViewById(R.id.invite_code);
        inviteShareText = findViewById(R.id.invite_share);

        RootDetector rootBeer = new RootDetector(ReferSomeoneActivity.this);
        // On a rooted device no request is sent and the spinner never appears.
        if (rootBeer.isRooted()) {
            showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!");
        } else {
            showProgress(this);
            inviteService.getApi().getInvitationCode(SessionPrefs.getProfileId(this)).enqueue(new ReferCallback(this));
        }
    }
}
