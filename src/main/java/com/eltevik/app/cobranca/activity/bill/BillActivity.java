package com.eltevik.app.cobranca.activity.bill;

import android.os.Bundle;
import android.widget.ImageView;

import bill.ui.BillNavigationClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

public class BillActivity extends BaseActivity {

	public static final int DEFAULT_INDEX = 0;

	public ImageView eltevikBillImage;
	public ImageView simpleBillImage;
	public ImageView recurringBillImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill);
		eltevikBillImage = findViewById(R.id.eltevik_bill_image);
		simpleBillImage = findViewById(R.id.simple_bill_image);
		recurringBillImage = findViewById(R.id.recurring_bill_image);

		// Each image passes its own index to the shared listener: 0 for the eltevik bill, 1 for
		// the simple bill, 2 for the recurring bill.
		eltevikBillImage.setOnClickListener(new BillNavigationClickListener(this, 0));
		simpleBillImage.setOnClickListener(new BillNavigationClickListener(this, 1));
		recurringBillImage.setOnClickListener(new BillNavigationClickListener(this, 2));
	}

}
