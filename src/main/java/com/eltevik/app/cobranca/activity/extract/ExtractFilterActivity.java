/*
 * Lets the user pick a statement filter (an operation type and a day range) and preselects the
 * choice passed in through the intent extras operation_type and period. Both buttons use one
 * ExtractFilterClickListener class, told apart by the int argument: 0 for the filter button and 1
 * for the clean-filters button.
 */
package com.eltevik.app.cobranca.activity.extract;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import app.extract.listeners.ExtractFilterClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.shared.views.RadioGroupPlus;

public class ExtractFilterActivity extends BaseActivity {
    public String operationType;
    public RadioGroupPlus operationTypeGroup;
    public RadioGroupPlus periodGroup;
    public EditText daysField;
    public Button filterButton;
    public Button cleanFiltersButton;
    /**
     * -1 means no day range, matching the default used when reading the period extra.
     */
    public int period = -1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_filter);

        operationTypeGroup = findViewById(R.id.operation_type_group);
        final RadioButton in = findViewById(R.id.in);
        final RadioButton out = findViewById(R.id.out);

        periodGroup = findViewById(R.id.period_group);
        daysField = findViewById(R.id.days_field);
        filterButton = findViewById(R.id.filter_button);
        cleanFiltersButton = findViewById(R.id.clean_filters_button);

        if (getIntent() != null) {
            // Both extras are read from the launching intent, so it must carry an extras bundle.
            operationType = getIntent().getExtras().getString("operation_type");
            period = getIntent().getExtras().getInt("period", -1);

            // Only CREDITO and DEBITO preselect a button; null or any other type leaves the group
            // as the layout defines it.
            if (operationType != null) {
                if (operationType.equals("CREDITO")) {
                    operationTypeGroup.check(R.id.in);
                }

                if (operationType.equals("DEBITO")) {
                    operationTypeGroup.check(R.id.out);
                }
            }

            if (period != -1) {
                // Periods 7, 15 and 30 map to preset buttons. Any other value selects the custom
                // option and writes the number into daysField, so period 10 checks select_period
                // and shows 10.
                switch (period) {
                    case 7:
                        periodGroup.check(R.id.seven_days);
                        break;
                    case 15:
                        periodGroup.check(R.id.fifteen_days);
                        break;
                    case 30:
                        periodGroup.check(R.id.thirty_days);
                        break;
                    default:
                        periodGroup.check(R.id.select_period);
                        daysField.setText(String.valueOf(period));
                        break;
                }
            }
        }

        filterButton.setOnClickListener(new ExtractFilterClickListener(this, 0));
        cleanFiltersButton.setOnClickListener(new ExtractFilterClickListener(this, 1));
    }
}
