/*
 * Runs the SMS step with four single-digit fields chained by DigitWatcher. submitCode handles the
 * confirm button. The resend click goes to ActionClickListener, while the countdown here decides
 * when that button is enabled. The values carried in the "bundle" extra feed the validation
 * request, and the phone only labels the screen. The timer is the one piece of state with a
 * lifetime: started in onCreate, restartable through startResendCountdown and cancelled in
 * onDestroy.
 */
package com.eltevik.app.cobranca.activity.signup;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;
import app.account.listener.ActionClickListener;
import app.account.listener.SmsCodeSubmitCallback;
import app.account.model.PhoneNumber;
import app.registration.SmsValidationRequest;
import security.RootDetector;

/**
 * SMS code step of the signup. The code has one digit per field; filling a field moves on to the
 * next one and clearing it goes back. Confirm validates the code with the server and opens the
 * signup form (SmsCodeSubmitCallback); resend asks for a new SMS (ActionClickListener case 1) and
 * is locked while its countdown runs.
 */
public class SignupSmsCodeActivity extends BaseActivity {

    /** Seconds the resend button stays locked after a code is sent. */
    public static final int RESEND_SECONDS = 60;

    public Context context;
    public ApiClient apiManager;

    public String document;
    public String invitation;
    public String establishmentType;
    public String email;

    public EditText code01Field;
    public EditText code02Field;
    public EditText code03Field;
    public EditText code04Field;
    public Button resendButton;
    public CountDownTimer resendTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_sms_code);

        context = this;
        apiManager = new ApiClient(this);

        code01Field = findViewById(R.id.edt_code_01);
        code02Field = findViewById(R.id.edt_code_02);
        code03Field = findViewById(R.id.edt_code_03);
        code04Field = findViewById(R.id.edt_code_04);
        resendButton = findViewById(R.id.btn_resend);

        // Without a bundle the request fields stay null and the phone label keeps its layout text.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            document = bundle.getString("document");
            invitation = bundle.getString("invitation");
            establishmentType = bundle.getString("establishment_type");
            email = bundle.getString("email");
            PhoneNumber phone = (PhoneNumber) bundle.getSerializable("phone");
            if (phone != null) {
                TextView phoneText = findViewById(R.id.txv_phone);
                phoneText.setText(phone.getFormattedNumber());
            }
        }

        // The first field has no previous and the last has no next, so focus stops at both ends.
        // For example, typing into field 4 keeps the focus there.
        code01Field.addTextChangedListener(new DigitWatcher(null, code02Field));
        code02Field.addTextChangedListener(new DigitWatcher(code01Field, code03Field));
        code03Field.addTextChangedListener(new DigitWatcher(code02Field, code04Field));
        code04Field.addTextChangedListener(new DigitWatcher(code03Field, null));

        resendButton.setOnClickListener(new ActionClickListener(this));
        Button confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(v -> submitCode());

        // The contact step has just sent the first SMS.
        startResendCountdown();
    }

    /** The typed digits in field order; "1", "2", "3", "4" give "1234". */
    public String getCode() {
        // An empty field adds nothing, so two filled fields give a two-character code that
        // submitCode rejects.
        return code01Field.getText().toString() + code02Field.getText().toString()
                + code03Field.getText().toString() + code04Field.getText().toString();
    }

    /**
     * Sends the code when every field holds its digit; otherwise only an alert is shown. On a
     * rooted device nothing is sent.
     */
    public void submitCode() {
        String code = getCode();
        // Only the total length is checked. Whether the four characters are digits is not checked
        // here.
        if (code.length() != 4) {
            showAlert("Oops", "Digite os 4 números do código que enviamos por SMS");
            return;
        }
        // Checked after the length, so an incomplete code gets its own alert first. This screen
        // calls isDeviceRooted where the others call isRooted.
        if (new RootDetector(this).isDeviceRooted()) {
            showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar");
            return;
        }
        // The phone and e-mail are not part of this request. Only the document, establishment
        // type, invitation and code are sent.
        SmsValidationRequest request = new SmsValidationRequest();
        request.setDocument(document);
        request.setEstablishmentType(establishmentType);
        request.setInvitation(invitation);
        request.setCode(code);
        // Progress is shown after both early returns, so neither alert path starts it.
        showProgress(this);
        apiManager.api().validateSms(request).enqueue(new SmsCodeSubmitCallback(this));
    }

    /**
     * Locks the resend button for RESEND_SECONDS, showing the seconds left on it.
     */
    public void startResendCountdown() {
        // Cancelling the previous timer first keeps a restart from leaving two timers writing to
        // the same button.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendButton.setEnabled(false);
        resendTimer = new CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds. For example, 59400 ms gives
                // (59400 + 999) / 1000 = 60, so the label starts at 60s, and a tick at 400 ms
                // still shows 1s.
                resendButton.setText("Reenviar código em " + (millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Only onFinish re-enables the button. A cancelled CountDownTimer skips onFinish,
                // so a cancelled countdown leaves the button disabled until the next start.
                resendButton.setText("Reenviar código");
                resendButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops a running timer so it does not keep ticking and writing to the button after the
        // activity is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Moves the focus to the next field once a digit is typed, and back to the previous one when
     * the field is cleared.
     */
    static final class DigitWatcher implements TextWatcher {
        private final EditText previous;
        private final EditText next;

        DigitWatcher(EditText previous, EditText next) {
            this.previous = previous;
            this.next = next;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length 1 means the digit is in, and focus moves on. Length 0 means the field was
            // cleared, and focus moves back. Any other length moves nothing.
            if (s.length() == 1 && next != null) {
                next.requestFocus();
            } else if (s.length() == 0 && previous != null) {
                previous.requestFocus();
            }
        }
    }
}
