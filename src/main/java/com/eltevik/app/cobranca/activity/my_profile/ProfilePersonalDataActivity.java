/*
 * Edits the profile's personal data. The date, phone and postal code fields get input masks, and
 * states with their cities come from a bundled JSON asset. Unless the device is rooted, the saved
 * data is fetched asynchronously and PersonalDataCallback receives this activity. A second postal
 * code watcher looks up the address for a complete CEP while cepLookupEnabled is true, and
 * AddressCallback handles the reply. buildPersonalData turns an "area number" string into a
 * PhoneNumber with the +55 country code.
 */
package com.eltevik.app.cobranca.activity.my_profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.rest.BaseAPI;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;

import app.account.model.PhoneNumber;
import app.account.model.State;
import app.forms.ActivityClickListener;
import app.model.Profile;
import ralveren.StatesTypeToken;
import profile.AddressCallback;
import app.profile.PersonalDataCallback;
import app.util.MaskedInputWatcher;
import app.util.MaskUtils;
import app.util.SessionPrefs;

import bill.ui.SpinnerItemClickListener;

import security.RootDetector;

import api.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ProfilePersonalDataActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public EditText nameField;
    public TextInputLayout birthdayLayout;
    public EditText birthdayField;
    public EditText phoneField;
    public EditText cellphoneField;
    public EditText postalCodeField;
    public EditText addressField;
    public EditText addressNumberField;
    public EditText addressComplementField;
    public EditText addressNeighborhoodField;
    public CustomSpinner stateSpinner;
    public CustomSpinner citySpinner;

    public ApiClient api;

    public List<State> states;

    public String selectedCity;

    public Profile personalData;

    /** The id of the address loaded with the personal data, sent back when saving. */
    public String addressId;

    /**
     * Starts false and nothing in this class sets it. The lookup therefore runs only after other
     * code sets this public field to true.
     */
    public boolean cepLookupEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_personal_data);

        nameField = findViewById(R.id.name_field);
        birthdayLayout = findViewById(R.id.birthday_layout);
        birthdayField = findViewById(R.id.birthday_field);
        phoneField = findViewById(R.id.cell_phone_field);
        cellphoneField = findViewById(R.id.cellphone_field);
        postalCodeField = findViewById(R.id.postal_code_field);
        addressField = findViewById(R.id.address_field);
        addressNumberField = findViewById(R.id.address_number_field);
        addressComplementField = findViewById(R.id.address_complement_field);
        addressNeighborhoodField = findViewById(R.id.address_neighborhood_field);
        stateSpinner = findViewById(R.id.state_field);
        citySpinner = findViewById(R.id.city_field);
        Button saveButton = findViewById(R.id.save_button);

        api = new ApiClient(this);

        // Each field gets a MaskedInputWatcher with its own mode: 9 for the birthday, 4 for both
        // phones and 6 for the postal code.
        birthdayField.addTextChangedListener(new MaskedInputWatcher(9, birthdayField));
        phoneField.addTextChangedListener(new MaskedInputWatcher(4, phoneField));
        cellphoneField.addTextChangedListener(new MaskedInputWatcher(4, cellphoneField));
        // This masking watcher is added before the lookup watcher below, so both run on each
        // postal code edit. The lookup counts the masked length.
        postalCodeField.addTextChangedListener(new MaskedInputWatcher(6, postalCodeField));

        // Stays null if the asset cannot be read, and that null is then stored in states and
        // handed to the spinner.
        List<State> viewStates = null;
        try {
            InputStream is = getAssets().open("jsons/states_cities.json");

            // The buffer is sized from available() and filled by one read call, so the whole asset
            // is taken in a single block.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // Decoding as UTF-8 keeps accented state and city names intact.
            String json = new String(buffer, "UTF-8");
            // StatesTypeToken supplies the generic type, so Gson produces a List<State>
            // rather than raw maps.
            viewStates = new Gson().fromJson(json, new StatesTypeToken().getType());
        } catch (IOException e) {
            e.printStackTrace();
        }

        states = viewStates;
        // states and the spinner hold the same list instance.
        stateSpinner.setItemList(viewStates);
        stateSpinner.setHint(R.string.state);
        // SpinnerItemClickListener receives this activity, so on a state pick it can reach states
        // and citySpinner.
        stateSpinner.setOnItemClickListener(new SpinnerItemClickListener(this));

        RootDetector rootDetector = new RootDetector(this);
        if (rootDetector.isRooted()) {
            showAlert("Oops",
                    "Desculpe, por motivos de seguran\u00e7a seu aparelho encontra-se com ROOTKIT e n\u00e3o podemos prosseguir!");
        } else {
            showProgress(this);
            // Uses the profile id stored in the session. PersonalDataCallback gets this activity
            // to fill the fields and the public personalData and addressId.
            api.getService().getPersonalData(SessionPrefs.getProfileId(this)).enqueue(new PersonalDataCallback(this));
        }

        // When isPj is true, the birthday layout is hidden with GONE, but the field and its mask
        // watcher still exist.
        if (SessionPrefs.isPj(this)) {
            birthdayLayout.setVisibility(View.GONE);
        }

        postalCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A complete masked CEP has 9 characters; look up its address
                if (cepLookupEnabled && charSequence.toString().length() == 9) {
                    String cep = MaskUtils.digitsOnly(postalCodeField.getText().toString());
                    // The progress indicator is shown before the lookup is queued, and
                    // AddressCallback receives this activity.
                    showProgress(ProfilePersonalDataActivity.this);
                    // The CEP service gets a client of its own, so the save still goes to the
                    // application API.
                    ApiClient cepClient = new ApiClient(ProfilePersonalDataActivity.this);
                    cepClient.setBaseUrl("https://viacep.com.br/ws/");
                    // The service is created straight from the client's retrofit field after the
                    // base URL change, so getAddressByCep resolves against the lookup URL.
                    cepClient.retrofit.create(BaseAPI.class).getAddressByCep(cep).enqueue(new AddressCallback(ProfilePersonalDataActivity.this));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Saving goes through ActivityClickListener, which can read every public field of this
        // activity, addressId included.
        saveButton.setOnClickListener(new ActivityClickListener(this));
    }

    /**
     * Expects countryArea to be "area number" separated by a single space. For example, "11
     * 98765-4321" gives area "11" and number "98765-4321". Text with no space throws
     * ArrayIndexOutOfBoundsException at index 1, and anything after a second space is dropped. The
     * country code is always "+55".
     */
    public final PhoneNumber buildPersonalData(String countryArea, String phoneType, String phoneId) {
        String[] splittedPhoneType = countryArea.split(" ");
        String areaCode = splittedPhoneType[0];
        String number = splittedPhoneType[1];
        PhoneNumber phoneNumber1 = new PhoneNumber();
        phoneNumber1.setPhoneId(phoneId);
        phoneNumber1.setCountryCode("+55");
        phoneNumber1.setAreaCode(areaCode);
        phoneNumber1.setNumber(number);
        phoneNumber1.setType(phoneType);
        return phoneNumber1;
    }

}
