/*
 * Collects a private individual payer's data for a bill. It binds the form fields, fills the state
 * spinner from a bundled JSON asset of states and cities, applies input masks, and looks up the
 * address through a CEP web service once the postal code is fully typed. Fields are public, and
 * the activity itself is handed to every listener and callback it creates, so choosing a state,
 * receiving the address and pressing proceed are handled outside this class against these fields.
 * buildPhone turns a typed phone into a PhoneNumber.
 */
package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.rest.BaseAPI;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;

import app.account.model.PhoneNumber;
import app.account.model.State;

import bill.ui.PrivateIndividualCepCallback;
import bill.ui.PrivateIndividualPayerListToken;
import bill.ui.SpinnerItemClickListener;

import app.forms.ActivityClickListener;

import api.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import app.util.MaskUtils;
import app.util.MaskedInputWatcher;

public class BillPrivateIndividualPayerDataActivity extends BaseActivity {
    public EditText cpfField;
    public EditText nameField;
    public EditText birthdayField;
    public RadioButton maleOption;
    public EditText cellPhoneField;
    public EditText cellphoneField;
    public EditText emailField;
    public EditText postalCodeField;
    public EditText addressField;
    public EditText addressNumberField;
    public EditText addressComplementField;
    public EditText addressNeighborhoodField;
    public CustomSpinner stateSpinner;
    public CustomSpinner citySpinner;
    public EditText installmentsNumberField;
    public EditText installmentsValueField;
    public ApiClient apiClient;
    /**
     * Parsed from the asset in onCreate; null when loading fails.
     */
    public List<State> states;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.eltevik.app.cobranca.R.layout.activity_bill_private_individual_payer_data);
        // Created before any view is bound; the CEP watcher reuses this same client and changes
        // its base URL.
        apiClient = new ApiClient(this);
        cpfField = findViewById(com.eltevik.app.cobranca.R.id.cpf_field);
        nameField = findViewById(com.eltevik.app.cobranca.R.id.name_field);
        birthdayField = findViewById(com.eltevik.app.cobranca.R.id.birthday_field);
        maleOption = findViewById(com.eltevik.app.cobranca.R.id.male_option);
        cellPhoneField = findViewById(com.eltevik.app.cobranca.R.id.cell_phone_field);
        cellphoneField = findViewById(com.eltevik.app.cobranca.R.id.cellphone_field);
        emailField = findViewById(com.eltevik.app.cobranca.R.id.email_field);
        postalCodeField = findViewById(com.eltevik.app.cobranca.R.id.postal_code_field);
        addressField = findViewById(com.eltevik.app.cobranca.R.id.address_field);
        addressNumberField = findViewById(com.eltevik.app.cobranca.R.id.address_number_field);
        addressComplementField = findViewById(com.eltevik.app.cobranca.R.id.address_complement_field);
        addressNeighborhoodField = findViewById(com.eltevik.app.cobranca.R.id.address_neighborhood_field);
        stateSpinner = findViewById(com.eltevik.app.cobranca.R.id.residence_state_field);
        citySpinner = findViewById(com.eltevik.app.cobranca.R.id.residence_city_field);
        installmentsNumberField = findViewById(com.eltevik.app.cobranca.R.id.installments_number_field);
        installmentsValueField = findViewById(com.eltevik.app.cobranca.R.id.installments_value_field);

        Button proceedButton = findViewById(com.eltevik.app.cobranca.R.id.proceed_button);

        // If reading or parsing the asset throws IOException, only the stack trace is printed and
        // states stays null, which is then what the state spinner receives.
        List<State> stateList = null;
        try {
            InputStream is = getAssets().open("jsons/states_cities.json");
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8 for Gson.
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");
            Gson gson = new Gson();
            // Gson needs the full generic list type, which the token's getType supplies, to build
            // State elements instead of plain maps.
            Type listType = new PrivateIndividualPayerListToken(this).getType();
            stateList = gson.fromJson(json, listType);
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.states = stateList;

        stateSpinner.setItemList(this.states);
        stateSpinner.setHint(com.eltevik.app.cobranca.R.string.state);
        citySpinner.setHint(com.eltevik.app.cobranca.R.string.city);
        // Picking a state is handled by SpinnerItemClickListener, which receives this activity;
        // the city spinner only gets a hint here.
        stateSpinner.setOnItemClickListener(new SpinnerItemClickListener(this));
        // Each watcher formats its own field with the mask selected by the number; the postal code
        // field gets a second watcher below.
        cpfField.addTextChangedListener(new MaskedInputWatcher(2, cpfField));
        birthdayField.addTextChangedListener(new MaskedInputWatcher(9, birthdayField));
        cellPhoneField.addTextChangedListener(new MaskedInputWatcher(5, cellPhoneField));
        cellphoneField.addTextChangedListener(new MaskedInputWatcher(4, cellphoneField));
        postalCodeField.addTextChangedListener(new MaskedInputWatcher(6, postalCodeField));
        installmentsValueField.addTextChangedListener(new MaskedInputWatcher(7, installmentsValueField));

        // Looks up the address once the masked CEP is complete
        postalCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every edit, including edits made by the mask watcher. A
                // request is sent each time the text reaches exactly 9 characters, for example
                // again after deleting and retyping a digit.
                if (s.toString().length() == 9) {
                    // The mask is removed so only the raw CEP is sent.
                    String cep = MaskUtils.unmask(postalCodeField.getText().toString());
                    BillPrivateIndividualPayerDataActivity.this.showProgress(BillPrivateIndividualPayerDataActivity.this);
                    // The base URL is set on the shared client before the service is created from
                    // its retrofit instance.
                    apiClient.setBaseUrl("https://viacep.com.br/ws/");
                    // The response goes to PrivateIndividualCepCallback together with this
                    // activity, which holds the address fields.
                    apiClient.retrofit.create(BaseAPI.class).getAddressByCep(cep).enqueue(new PrivateIndividualCepCallback(BillPrivateIndividualPayerDataActivity.this));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        proceedButton.setOnClickListener(new ActivityClickListener(this));
    }

    /**
     * Splits the typed phone on spaces: the first part becomes the area code and the second the
     * number, with the country code fixed at +55. For example, "11 91234-5678" gives area code
     * "11" and number "91234-5678". Input without a space throws ArrayIndexOutOfBoundsException,
     * and any part after the second is dropped.
     */
    public final PhoneNumber buildPhone(String rawPhone, String phoneType) {
        String[] splitPhone = rawPhone.split(" ");
        String areaCode = splitPhone[0];
        String number = splitPhone[1];
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setCountryCode("+55");
        phoneNumber.setAreaCode(areaCode);
        phoneNumber.setNumber(number);
        phoneNumber.setType(phoneType);
        return phoneNumber;
    }
}
