/*
 * Collects extra payer data: an additional phone, two references each with a name and a phone, and
 * free-text observations. All three phone fields use the same mask number, and the proceed button
 * passes this activity to ActivityClickListener. createPayer builds a PhoneNumber with country
 * code +55 from a spaced phone string, the same way as in BillLegalEntityPayerDataActivity.
 */
package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.account.model.PhoneNumber;
import app.forms.ActivityClickListener;
import app.util.MaskedInputWatcher;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;

public class BillPayerAdditionalDataActivity extends BaseActivity {

	public EditText additionalPhoneField;
	public EditText referenceName1Field;
	public EditText referencePhone1Field;
	public EditText referenceName2Field;
	public EditText referencePhone2Field;
	public EditText observationsField;

	public ApiClient apiClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_payer_additional_data);
		apiClient = new ApiClient(this);
		additionalPhoneField = findViewById(R.id.additional_phone_field);
		referenceName1Field = findViewById(R.id.reference_name_1_field);
		referencePhone1Field = findViewById(R.id.reference_phone_1_field);
		referenceName2Field = findViewById(R.id.reference_name_2_field);
		referencePhone2Field = findViewById(R.id.reference_phone_2_field);
		observationsField = findViewById(R.id.observations_field);
		Button proceedButton = findViewById(R.id.proceed_button);
		// The same mask, number 4, goes on all three phone fields, so they share one input format.
		additionalPhoneField.addTextChangedListener(new MaskedInputWatcher(4, additionalPhoneField));
		referencePhone1Field.addTextChangedListener(new MaskedInputWatcher(4, referencePhone1Field));
		referencePhone2Field.addTextChangedListener(new MaskedInputWatcher(4, referencePhone2Field));
		proceedButton.setOnClickListener(new ActivityClickListener(this));
	}

	/**
	 * Only the first two space-separated parts are used, and any later parts are dropped. A string
	 * with no space throws at phoneParts[1]. The type argument is stored unchanged.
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
