/*
 * Collects payer and card data for a credit card charge. onCreate binds the form, applies input
 * masks, and adapts the title and the count and value hints to the flow type from the intent. A
 * buyer from the flow bundle is either requested from the API by document, when it has an id, or
 * copied straight into the form. Touching the card number field and pressing proceed are handled
 * by listeners that receive this activity, and onActivityResult fills the card fields from a
 * card.io scan result.
 */
package com.eltevik.app.cobranca.activity.credit_card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.activity.BaseActivity;

import app.account.model.Applicant;
import app.forms.ChatTouchListener;
import app.forms.ActivityClickListener;
import app.util.MaskedInputWatcher;
import app.util.SessionPrefs;

import api.ApiClient;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import payer.card.PayerDataCallback;

public class CreditCardPayerDataActivity extends BaseActivity {


    public EditText documentField;
    public EditText nameField;
    public EditText birthdayField;
    public RadioButton maleOption;
    public RadioButton femaleOption;
    public EditText cellPhoneField;
    public EditText emailField;
    public EditText cardHolderField;
    public EditText bestTimeField;
    public EditText observationsField;
    public TextInputLayout installmentsNumberLayout;
    public EditText installmentsNumberField;
    public TextInputLayout valueLayout;
    public EditText valueField;
    public EditText cardNumberField;
    public EditText dueDateField;
    public EditText securityCodeField;

    /**
     * Flow type read from the credit_flow_controll extra; MENSALISTA, PARCELADO and
     * CREDITO_A_VISTA each select their own title and hints.
     */
    public String creditFlowControl;

    public ApiClient apiClient;
    /**
     * The intent's "bundle" extra; it may hold the buyer under "buyer".
     */
    public Bundle flowBundle;

    public static final int DEFAULT_CODE = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.eltevik.app.cobranca.R.layout.activity_credit_card_payer_data);
        apiClient = new ApiClient(this);
        documentField = findViewById(com.eltevik.app.cobranca.R.id.document_field);
        nameField = findViewById(com.eltevik.app.cobranca.R.id.name_field);
        birthdayField = findViewById(com.eltevik.app.cobranca.R.id.birthday_field);
        maleOption = findViewById(com.eltevik.app.cobranca.R.id.male_option);
        femaleOption = findViewById(com.eltevik.app.cobranca.R.id.female_option);
        cellPhoneField = findViewById(com.eltevik.app.cobranca.R.id.cell_phone_field);
        emailField = findViewById(com.eltevik.app.cobranca.R.id.email_field);
        cardHolderField = findViewById(com.eltevik.app.cobranca.R.id.card_holder_field);
        bestTimeField = findViewById(com.eltevik.app.cobranca.R.id.best_time_field);
        observationsField = findViewById(com.eltevik.app.cobranca.R.id.observations_field);
        installmentsNumberLayout = findViewById(com.eltevik.app.cobranca.R.id.installments_number_layout);
        installmentsNumberField = findViewById(com.eltevik.app.cobranca.R.id.installments_number_field);
        valueLayout = findViewById(com.eltevik.app.cobranca.R.id.value_layout);
        valueField = findViewById(com.eltevik.app.cobranca.R.id.value_field);
        cardNumberField = findViewById(com.eltevik.app.cobranca.R.id.card_number_field);
        dueDateField = findViewById(com.eltevik.app.cobranca.R.id.due_date_field);
        securityCodeField = findViewById(com.eltevik.app.cobranca.R.id.security_code_field);

        Button proceedButton = findViewById(com.eltevik.app.cobranca.R.id.proceed_button);

        // Each watcher formats its field according to the mask selected by its number.
        documentField.addTextChangedListener(new MaskedInputWatcher(2, documentField));
        birthdayField.addTextChangedListener(new MaskedInputWatcher(9, birthdayField));
        cellPhoneField.addTextChangedListener(new MaskedInputWatcher(4, cellPhoneField));
        bestTimeField.addTextChangedListener(new MaskedInputWatcher(11, bestTimeField));
        valueField.addTextChangedListener(new MaskedInputWatcher(7, valueField));
        cardNumberField.addTextChangedListener(new MaskedInputWatcher(14, cardNumberField));
        dueDateField.addTextChangedListener(new MaskedInputWatcher(10, dueDateField));
        // AllCaps turns typed letters of the name to upper case; setFilters replaces any filters
        // the field already had.
        nameField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


        if (getIntent() != null) {
            creditFlowControl = getIntent().getStringExtra("credit_flow_controll");
            flowBundle = getIntent().getBundleExtra("bundle");
            // The extra must be present, because a switch on a null String throws
            // NullPointerException. An unknown value leaves the default title and hints.
            switch (creditFlowControl) {
                case "MENSALISTA":
                    actionBarTitle.setText("Cart\u00e3o de Cr\u00e9dito Mensalista");
                    installmentsNumberLayout.setHint(getResources().getString(com.eltevik.app.cobranca.R.string.months_number));
                    valueLayout.setHint(getResources().getString(com.eltevik.app.cobranca.R.string.monthly_value));
                    break;
                case "PARCELADO":
                    actionBarTitle.setText("Cart\u00e3o de Cr\u00e9dito Parcelado");
                    installmentsNumberLayout.setHint(getResources().getString(com.eltevik.app.cobranca.R.string.installments_number));
                    valueLayout.setHint(getResources().getString(com.eltevik.app.cobranca.R.string.installments_value));

                    break;

                case "CREDITO_A_VISTA":
                    // A one-time charge has no installment count, so the count field is hidden and
                    // the value hint becomes a single value.
                    installmentsNumberField.setVisibility(View.GONE);
                    valueLayout.setHint(getResources().getString(com.eltevik.app.cobranca.R.string.value));
                    actionBarTitle.setText("Cart\u00e3o de Cr\u00e9dito A Vista");
                    break;
            }
            if (flowBundle != null) {
                // The buyer is read as a Serializable Applicant; without it the form starts empty.
                Applicant buyer = (Applicant) flowBundle.getSerializable("buyer");
                if (buyer != null) {
                    // With an id, the buyer's data is requested by the session profile id and the
                    // buyer's document, and the response goes to PayerDataCallback with this
                    // activity.
                    if (buyer.getId() != null) {
                        String document = buyer.getDocument();
                        showProgress(this);
                        apiClient.getService().getBuyer(SessionPrefs.getProfileId(CreditCardPayerDataActivity.this), document).enqueue(new PayerDataCallback(this));
                    } else {
                        // Without an id, only the document, the name and, when set, the birthday
                        // are copied; the text watchers and the caps filter apply to these values
                        // too.
                        documentField.setText(buyer.getDocument());
                        nameField.setText(buyer.getName());
                        if (buyer.getBirthday() != null)
                            birthdayField.setText(buyer.getBirthday());
                    }
                }
            }
        }

        // Touches on the card number field go to ChatTouchListener, which receives this activity.
        cardNumberField.setOnTouchListener(new ChatTouchListener(this));

        proceedButton.setOnClickListener(new ActivityClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 4 that carries a card.io scan result is read; any other
        // result is handled by the parent call alone.
        if (requestCode == 4) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                // The scanned number is written into the field, where the card number mask watcher
                // formats it.
                cardNumberField.setText(scanResult.cardNumber);
                // An invalid expiry leaves the due date field unchanged.
                if (scanResult.isExpiryValid()) {
                    // Month and year are joined with no separator and the month is zero-padded,
                    // e.g. month 7 and year 2027 give "072027". The due-date mask then applies to
                    // that text.
                    dueDateField.setText((scanResult.expiryMonth < 10 ? "0" : "") + scanResult.expiryMonth + scanResult.expiryYear);
                }
                // The CVV is copied only when the scan provided one; otherwise an existing
                // security code is kept.
                if (scanResult.cvv != null) {
                    securityCodeField.setText(scanResult.cvv);
                }
            }

        }
    }
}
