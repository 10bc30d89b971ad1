/*
 * Collects the first payment date for a bill: a day from a radio group, a month from a spinner
 * filled with Portuguese month names, and a year typed as text. The bundle from the starting
 * intent is kept in extras. The proceed button hands this activity to an ActivityClickListener.
 * getPaymentDate joins the three inputs into one string.
 */
package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.forms.ActivityClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;
import com.eltevik.app.cobranca.shared.views.RadioGroupPlus;

import java.util.ArrayList;
import java.util.List;

public class BillDateForPaymentActivity extends BaseActivity {

	public Bundle extras;

	public RadioGroupPlus dayGroup;
	public CustomSpinner monthSpinner;
	public EditText yearField;

	public List<String> months;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_date_for_payment);
		dayGroup = findViewById(R.id.first_payment_day_group);
		monthSpinner = findViewById(R.id.first_payment_month_field);
		yearField = findViewById(R.id.first_payment_year_field);
		Button proceedButton = findViewById(R.id.proceed_button);

		// The order of this list matters, because getPaymentDate turns the chosen name into a
		// month number from its position plus one.
		months = new ArrayList<>();
		months.add("Janeiro");
		months.add("Fevereiro");
		months.add("Março");
		months.add("Abril");
		months.add("Maio");
		months.add("Junho");
		months.add("Julho");
		months.add("Agosto");
		months.add("Setembro");
		months.add("Outubro");
		months.add("Novembro");
		months.add("Dezembro");

		monthSpinner.setItemList(months);
		monthSpinner.setHint(R.string.month_of_first_expire_date);

		if (getIntent() != null) {
			// getBundleExtra gives null when the intent has no "bundle" extra, so extras can still
			// be null after this.
			extras = getIntent().getBundleExtra("bundle");
		}

		proceedButton.setOnClickListener(new ActivityClickListener(this));
	}

	// Builds the first payment date as dd/MM/yyyy; day 10 when no other day is checked
	public final String getPaymentDate() {
		String day = "10";
		switch (dayGroup.getCheckedRadioButtonId()) {
			case R.id.day_05:
				day = "05";
				break;
			case R.id.day_15:
				day = "15";
				break;
			case R.id.day_20:
				day = "20";
				break;
			case R.id.day_25:
				day = "25";
				break;
		}
		// For example, "Março" sits at index 2, which gives month 3, printed as "03". A selected
		// item that is not in the list gives indexOf -1, so month is 0 and prints as "00".
		int month = months.indexOf(monthSpinner.getSelectedItem()) + 1;
		String year =  yearField.getText().toString();
		// The year goes in exactly as typed, with no length or range check. Day 15 with March
		// gives "15/03/" followed by that text.
		return String.format("%s/%02d/%s", day, month, year);
	}

}
