/*
 * Collects a company payer's data: CNPJ, name, phones, email, address, state and city, installment
 * count and value. The state list is read from a bundled JSON asset with Gson and given to the
 * state spinner, whose item clicks go to SpinnerItemClickListener. Masked-input watchers format
 * several fields. A complete postal code starts an address lookup on the ViaCEP service, whose
 * answer goes to LegalEntityCepCallback. createPayer turns a spaced phone string into a
 * PhoneNumber.
 */
package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.account.model.PhoneNumber;
import app.account.model.State;
import app.forms.ActivityClickListener;
import app.util.MaskedInputWatcher;
import app.util.MaskUtils;

import bill.ui.LegalEntityCepCallback;
import bill.ui.LegalEntityPayerListToken;
import bill.ui.SpinnerItemClickListener;

import com.google.gson.Gson;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.rest.BaseAPI;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;

import api.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BillLegalEntityPayerDataActivity extends BaseActivity {

	public static final int DEFAULT_INDEX = 0;

	public EditText cnpjField;
	public EditText companyNameField;
	public EditText commercialPhoneField;
	public EditText cellphoneField;
	public EditText emailField;
	public EditText postalCodeField;
	public EditText addressField;
	public EditText addressNumberField;
	public EditText addressComplementField;
	public EditText addressNeighborhoodField;
	public CustomSpinner residenceStateField;
	public CustomSpinner residenceCityField;
	public EditText installmentsNumberField;
	public EditText installmentsValueField;

	public List<State> states;

	public ApiClient apiClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_legal_entity_payer_data);
		apiClient = new ApiClient(this);
		cnpjField = findViewById(R.id.cnpj_field);
		companyNameField = findViewById(R.id.company_name_field);
		commercialPhoneField = findViewById(R.id.commercial_phone_field);
		cellphoneField = findViewById(R.id.cellphone_field);
		emailField = findViewById(R.id.email_field);
		postalCodeField = findViewById(R.id.postal_code_field);
		addressField = findViewById(R.id.address_field);
		addressNumberField = findViewById(R.id.address_number_field);
		addressComplementField = findViewById(R.id.address_complement_field);
		addressNeighborhoodField = findViewById(R.id.address_neighborhood_field);
		residenceStateField = findViewById(R.id.residence_state_field);
		residenceCityField = findViewById(R.id.residence_city_field);
		installmentsNumberField = findViewById(R.id.installments_number_field);
		installmentsValueField = findViewById(R.id.installments_value_field);
		Button proceedButton = findViewById(R.id.proceed_button);

		// The asset is read with a single read call into a buffer sized by available(), then
		// decoded as UTF-8.
		String json;
		try {
			InputStream is = getAssets().open("jsons/states_cities.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
			// LegalEntityPayerListToken supplies the full generic type for Gson, because a plain
			// class literal cannot carry the element type of the list.
			states = new Gson().fromJson(json, new LegalEntityPayerListToken(this).getType());
		} catch (IOException ex) {
			ex.printStackTrace();
			// If reading fails, states stays null, and that null is handed to the state spinner
			// below.
			states = null;
		}

		residenceStateField.setItemList(states);
		residenceStateField.setHint(R.string.state);
		residenceCityField.setHint(R.string.city);
		residenceStateField.setOnItemClickListener(new SpinnerItemClickListener(this));
		// Each field gets its own mask number. Number 4 is used for the cellphone here and for
		// every phone field in BillPayerAdditionalDataActivity.
		cnpjField.addTextChangedListener(new MaskedInputWatcher(1, cnpjField));
		commercialPhoneField.addTextChangedListener(new MaskedInputWatcher(5, commercialPhoneField));
		cellphoneField.addTextChangedListener(new MaskedInputWatcher(4, cellphoneField));
		postalCodeField.addTextChangedListener(new MaskedInputWatcher(6, postalCodeField));
		installmentsValueField.addTextChangedListener(new MaskedInputWatcher(7, installmentsValueField));
		// This second watcher on the postal code field runs alongside the mask watcher added
		// above, and only it starts the lookup.
		postalCodeField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Looks up the address once the masked postal code is complete
				if (s.toString().length() == 9) {
					final BillLegalEntityPayerDataActivity activity = BillLegalEntityPayerDataActivity.this;
					// The length test looks at the masked text. unmask strips the mask characters
					// before the code is sent.
					String cep = MaskUtils.unmask(postalCodeField.getText().toString());
					activity.showProgress(activity);
					// This changes the base URL on this activity's own apiClient before a BaseAPI
					// proxy is built from apiClient.retrofit. The change stays on that client
					// afterwards.
					apiClient.setBaseUrl("https://viacep.com.br/ws/");
					// Nothing in this class hides the progress started above, so ending it depends
					// on what the callback does with the activity.
					apiClient.retrofit.create(BaseAPI.class).getAddressByCep(cep).enqueue(new LegalEntityCepCallback(activity));
				}

			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		proceedButton.setOnClickListener(new ActivityClickListener(this));
	}

	/**
	 * Splits at spaces and keeps the first two parts, so "11 91234-5678" gives area code "11" and
	 * number "91234-5678". Text with no space throws at phoneParts[1]. The country code is always
	 * "+55".
	 */
	public final PhoneNumber createPayer(String data, String type) {
		String[] phoneParts = data.split(" ");
		String areaCode = phoneParts[0];
		String number = phoneParts[1];
		PhoneNumber payer = new PhoneNumber();
		payer.setCountryCode("+55");
		payer.setAreaCode(areaCode);
		payer.setNumber(number);
		payer.setType(type);
		return payer;
	}

}
