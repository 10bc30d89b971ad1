/*
 * Builds the whole form in onCreate in a fixed order. The bundle values come first, then the
 * views, masks, spinner lists parsed from assets, and finally the CEP and terms listeners that
 * depend on them. The public fields are what the submit listener, the state spinner listener and
 * the address callback can reach, since each is given this activity. Accepted terms live in
 * acceptedTerms, which only onActivityResult replaces. The checkbox mirrors whether that list is
 * empty.
 */
package com.eltevik.app.cobranca.activity.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.activity.terms.TermsActivity;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.account.listener.ActionClickListener;
import app.account.listener.AddressListType;
import app.account.listener.AddressLookupCallback;
import app.account.listener.ItemListType;
import app.account.model.Job;
import app.account.model.State;
import app.terms.model.AcceptedTerm;
import app.util.MaskUtils;
import app.util.MaskedInputWatcher;
import bill.ui.SpinnerItemClickListener;

/**
 * Registration form of the signup: personal data, profession and income, address and the terms.
 * States, cities and professions come from the bundled JSON assets, and a complete CEP fills the
 * address. The terms are read on TermsActivity, which returns the accepted terms; they are sent
 * once the form is accepted. Submit is ActionClickListener case 0.
 */
public class SignupFormActivity extends BaseActivity {

    /**
     * Request code for TermsActivity. Results with any other code are passed on to the base class.
     */
    public static final int TERMS_REQUEST = 2;

    public Context context;
    public ApiClient apiManager;

    public String document;
    public String invitation;
    public String establishmentType;
    public String email;

    public List<State> states;
    public List<Job> jobs;
    /**
     * Starts empty rather than null, so the checkbox listener and onActivityResult can call
     * isEmpty without a null check. onActivityResult replaces it as a whole instead of adding to
     * it.
     */
    public ArrayList<AcceptedTerm> acceptedTerms = new ArrayList<>();

    public EditText nameField;
    public EditText birthdayField;
    public EditText rgField;
    public EditText cpfField;
    public EditText mothersNameField;
    public RadioButton maleOption;
    public CustomSpinner jobField;
    public EditText monthlyIncomeField;
    public EditText postalCodeField;
    public EditText addressField;
    public EditText addressNumberField;
    public EditText addressComplementField;
    public EditText addressNeighborhoodField;
    public CustomSpinner stateField;
    public CustomSpinner cityField;
    public CheckBox termsCheckbox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_form);

        context = this;
        apiManager = new ApiClient(this);

        // A missing bundle leaves all four strings null. With a null establishmentType the CPF
        // block below is hidden, because equals is called on the constant.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            document = bundle.getString("document");
            invitation = bundle.getString("invitation");
            establishmentType = bundle.getString("establishment_type");
            email = bundle.getString("email");
        }

        nameField = findViewById(R.id.name_field);
        birthdayField = findViewById(R.id.birthday_field);
        rgField = findViewById(R.id.rg_field);
        cpfField = findViewById(R.id.cpf_field);
        mothersNameField = findViewById(R.id.mothers_name_field);
        maleOption = findViewById(R.id.male_option);
        jobField = findViewById(R.id.job_field);
        monthlyIncomeField = findViewById(R.id.monthly_income_field);
        postalCodeField = findViewById(R.id.postal_code_field);
        addressField = findViewById(R.id.address_field);
        addressNumberField = findViewById(R.id.address_number_field);
        addressComplementField = findViewById(R.id.address_complement_field);
        addressNeighborhoodField = findViewById(R.id.address_neighborhood_field);
        stateField = findViewById(R.id.state_field);
        cityField = findViewById(R.id.city_field);
        termsCheckbox = findViewById(R.id.terms_checkbox);

        // The CPF of the person in charge is asked only of a legal entity, whose document is the
        // CNPJ.
        findViewById(R.id.cpf_layout).setVisibility(
                "ESTABELECIMENTO_PESSOA_JURIDICA".equals(establishmentType) ? View.VISIBLE : View.GONE);

        // Masks: 9 date, 12 RG, 2 CPF, 7 money, 6 CEP.
        birthdayField.addTextChangedListener(new MaskedInputWatcher(9, birthdayField));
        rgField.addTextChangedListener(new MaskedInputWatcher(12, rgField));
        cpfField.addTextChangedListener(new MaskedInputWatcher(2, cpfField));
        monthlyIncomeField.addTextChangedListener(new MaskedInputWatcher(7, monthlyIncomeField));
        postalCodeField.addTextChangedListener(new MaskedInputWatcher(6, postalCodeField));

        // Gson returns null for a null string, so an asset that readAsset cannot read leaves jobs
        // null.
        jobs = new Gson().fromJson(readAsset("jsons/jobs.json"), new ItemListType(this).getType());
        jobField.setItemList(jobs);
        jobField.setHint(R.string.job);

        // One asset holds the states together with their cities. Only the states go into
        // stateField here, and cityField gets just its hint.
        states = new Gson().fromJson(readAsset("jsons/states_cities.json"), new AddressListType(this).getType());
        stateField.setItemList(states);
        stateField.setHint(R.string.state);
        cityField.setHint(R.string.city);
        stateField.setOnItemClickListener(new SpinnerItemClickListener(this));

        // Registered after the mask, so a complete CEP is seen in its masked form, 9 characters.
        postalCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 9 is eight CEP digits plus the one separator the mask adds, and
                // digitsOnly strips that back to the eight digits sent to the lookup. Any shorter
                // entry triggers nothing. Each edit that lands on length 9 sends a new lookup, so
                // deleting and retyping the last digit sends it again.
                if (s.toString().length() == 9) {
                    lookUpAddress(MaskUtils.digitsOnly(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The terms are accepted on their own screen: checking the box opens it, and the box
        // stays checked only once the terms come back accepted.
        termsCheckbox.setOnClickListener(v -> {
            // A click that unchecks the box, or leaves it checked with terms already held, is left
            // alone. Unchecking therefore keeps acceptedTerms as it was.
            if (termsCheckbox.isChecked() && acceptedTerms.isEmpty()) {
                // Unchecked before leaving, so backing out of TermsActivity without an OK result
                // leaves the box unchecked.
                termsCheckbox.setChecked(false);
                startActivityForResult(new Intent(this, TermsActivity.class), TERMS_REQUEST);
            }
        });

        Button sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new ActionClickListener(this));
    }

    /** Looks the CEP up on ViaCEP, which fills the address, state and city. */
    public void lookUpAddress(String cep) {
        showProgress(this);
        // A separate client is built for each lookup and pointed at the CEP service with
        // setBaseUrl, so the shared apiManager is not the one re-pointed.
        ApiClient cepClient = new ApiClient(this);
        cepClient.setBaseUrl("https://viacep.com.br/ws/");
        cepClient.getService().getAddressByCep(cep).enqueue(new AddressLookupCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TERMS_REQUEST) {
            // A cancelled result or missing data changes nothing, and the box stays unchecked as
            // the click left it.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<AcceptedTerm> terms = data.getParcelableArrayListExtra("readableTerms");
                // A result without the "readableTerms" list keeps the list held before, which was
                // empty when TermsActivity was opened.
                if (terms != null) {
                    acceptedTerms = terms;
                }
                // An empty returned list leaves the box unchecked, so the terms open again on the
                // next check.
                termsCheckbox.setChecked(!acceptedTerms.isEmpty());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String readAsset(String name) {
        // Sizes one buffer by available() and decodes it as UTF-8. A failed open or read returns
        // null.
        try (InputStream is = getAssets().open(name)) {
            byte[] buffer = new byte[is.available()];
            int read = is.read(buffer);
            // Math.max turns a read of -1, as for an empty asset, into length 0, which yields an
            // empty string.
            return new String(buffer, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
