/*
 * Each refresh checks for root, then requests the attachments for the profile id stored in the
 * session. On success it builds a new fragment from the payload and the session's establishment
 * id. That fragment is swapped into the attachments container, replacing any earlier one.
 * Transport failures and API error bodies both hide the progress indicator and show their message
 * in an alert. A rooted device only gets the alert and sends no request.
 */
package com.eltevik.app.cobranca.activity.my_profile;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.model.ErrorBody;
import app.cobranca.viewmodel.AttachmentFragment;
import app.forms.AttachmentAction;
import app.model.ListResponse;
import app.util.SessionPrefs;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiCallback;
import api.ApiClient;

import security.RootDetector;

import retrofit2.Call;

/**
 * Shows the profile's attachments in an AttachmentFragment. refresh also serves as the
 * AttachmentAction entry point, so it can be called again to reload.
 */
public class ProfileAttachmentsActivity extends BaseActivity implements AttachmentAction {

    public static final int DEFAULT_VALUE = 0;

    public ApiClient api;

    public AttachmentFragment attachmentsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_attachments);
        api = new ApiClient(this);
        refresh();
    }

    @Override
    public void refresh() {
        RootDetector rootDetector = new RootDetector(this);
        if (rootDetector.isRooted()) {
            showAlert("Oops",
                    "Desculpe, por motivos de seguran\u00e7a seu aparelho encontra-se com ROOTKIT e n\u00e3o podemos prosseguir!");
        } else {
            showProgress(this);
            // The profile id is read from SessionPrefs on every refresh, so a change to the
            // session takes effect on the next reload.
            api.getService().getProfileAttachmentsData(SessionPrefs.getProfileId(this)).enqueue(new ApiCallback<ListResponse>() {
                @Override
                public void onSuccess(ListResponse listResponse) {
                    // Every outcome hides the progress indicator shown above before doing anything
                    // else.
                    hideProgress();
                    // The list was fetched by profile id, but the fragment is created with the
                    // establishment id from the session.
                    attachmentsFragment =
                            AttachmentFragment.AttachmentFragmentFactory
                                    .newEstablishmentInstance(
                                            SessionPrefs.getEstablishmentId(ProfileAttachmentsActivity.this),
                                            listResponse.getPayload(),
                                            true
                                    );

                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // replace is used rather than add, so repeated refreshes leave a single
                    // fragment in the container.
                    ft.replace(R.id.attachments_fragment_container, attachmentsFragment);
                    // commit schedules the transaction; it does not run immediately.
                    ft.commit();
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    hideProgress();
                    // Here the alert shows the Throwable's message, while onError below shows the
                    // message from the server's error body.
                    showAlert("Oops", t.getMessage());
                }

                @Override
                public void onError(ErrorBody errorBody) {
                    hideProgress();
                    showAlert("Oops", errorBody.getMessage());
                }
            });
        }
    }
}
