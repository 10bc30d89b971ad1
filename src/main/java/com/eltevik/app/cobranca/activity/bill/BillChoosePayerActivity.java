/*
 * Shows two payer-type images and sends a tap on either to a PayerTypeClickListener built with
 * this activity and an index: 0 for the private individual image, 1 for the legal entity image.
 */
package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.widget.ImageView;

import bill.ui.PayerTypeClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

public class BillChoosePayerActivity extends BaseActivity {

	public static final int DEFAULT_INDEX = 0;

	public ImageView privateIndividualImage;
	public ImageView legalEntityImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_choose_payer);
		privateIndividualImage = findViewById(R.id.private_individual_image);
		legalEntityImage = findViewById(R.id.legal_entity_image);

		privateIndividualImage.setOnClickListener(new PayerTypeClickListener(this, 0));
		legalEntityImage.setOnClickListener(new PayerTypeClickListener(this, 1));
	}

}
