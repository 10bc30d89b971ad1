/*
 * Collects the contact data and keeps the earlier step's values in public fields, which the
 * next-button listener reaches through this activity. The phone field is masked while the user
 * types. A returning bundle refills the e-mail and phone so they can be corrected. The document
 * and invitation are also exposed through getters.
 */
package com.eltevik.app.cobranca.activity.signup;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;
import app.account.model.PhoneNumber;
import app.forms.ActivityClickListener;
import app.util.MaskedInputWatcher;

/**
 * Contact step of the signup: the cell phone that receives the SMS code and the e-mail. The
 * document, invitation and establishment type chosen on the account type screen come in the
 * "bundle" extra and go on to the SMS code screen. A signup already started brings back its e-mail
 * and phone.
 */
public class SignupContactActivity extends BaseActivity {

    public Context context;
    public ApiClient baseClient;

    public String document;
    public String invitation;
    public String establishmentType;
    /**
     * The name is asked for on the signup form; only a bundle that carries "name" fills it here.
     */
    public String fullName;

    public EditText phoneField;
    public EditText emailField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_contact);

        context = this;
        baseClient = new ApiClient(this);

        phoneField = findViewById(R.id.edt_phone);
        emailField = findViewById(R.id.edt_email);
        // Mask 4 is (##) #####-####, the cell phone form the submit splits on its space.
        phoneField.addTextChangedListener(new MaskedInputWatcher(4, phoneField));

        // The bundle arrives from the account type screen or, for a signup already started, with
        // the e-mail and phone filled in. Without it every carried value stays null and both
        // fields start empty.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            document = bundle.getString("document");
            invitation = bundle.getString("invitation");
            establishmentType = bundle.getString("establishment_type");
            fullName = bundle.getString("name");
            emailField.setText(bundle.getString("email"));
            // The phone travels as a serialized PhoneNumber. setText fires the text listeners, so
            // its formatted number also passes through the mask watcher added above.
            PhoneNumber phone = (PhoneNumber) bundle.getSerializable("phone");
            if (phone != null) {
                phoneField.setText(phone.getFormattedNumber());
            }
        }

        // Kind 29 of ActivityClickListener validates both fields and sends the initial info.
        Button nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new ActivityClickListener(this));
    }

    /** The document typed on the account type screen, sent with the contact data. */
    public String getDocumentNumber() {
        return document;
    }

    /** The invitation code typed on the account type screen. */
    public String getInviteCode() {
        return invitation;
    }
}
