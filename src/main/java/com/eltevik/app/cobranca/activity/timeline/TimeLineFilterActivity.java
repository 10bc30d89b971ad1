/*
 * Restores a timeline filter screen from the launching intent's extras and wires up its buttons.
 * The operator name is copied into a text field. The situation, operation type and period extras
 * are each matched against fixed values to check the radio button for that choice, and an
 * unmatched situation or operation type leaves its group as it is. A period other than 7, 15 or 30
 * selects the custom period button and puts the number of days in the days field. Applying and
 * clearing the filters are handled by two FilterClickListener instances that get this activity.
 */
package com.eltevik.app.cobranca.activity.timeline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.shared.views.RadioGroupPlus;
import com.eltevik.app.cobranca.shared.views.UncheckableRadioButton;
import app.timeline.FilterClickListener;
import app.timeline.TouchFocusListener;
import app.ui.listener.MultiClickListener;

public class TimeLineFilterActivity extends BaseActivity {

    public static final int FIRST_INDEX = 0;

    public RadioGroupPlus situationGroup, operationTypeGroup, periodGroup;
    public ScrollView layoutScroll;
    public EditText daysField, operatorField;
    public Button filterButton, cleanFiltersButton;
    /** The days field of a chosen period; MultiClickListener 4 shows it while select_period is checked. */
    public View filterLayout;
    /**
     * -1 means no period was chosen; it is also the fallback when the extra is absent.
     */
    public int period = -1;
    /**
     * Raw extra values as received; null when the intent carries no such extra.
     */
    public String situationFilter, operationType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line_filter_activity);

        layoutScroll = findViewById(R.id.layout_scroll);
        operatorField = findViewById(R.id.operator_field);
        situationGroup = findViewById(R.id.situation_group);
        operationTypeGroup = findViewById(R.id.operation_type_group);
        periodGroup = findViewById(R.id.period_group);
        daysField = findViewById(R.id.days_field);
        filterLayout = findViewById(R.id.filter_layout);
        filterButton = findViewById(R.id.filter_button);
        cleanFiltersButton = findViewById(R.id.clean_filters_button);
        UncheckableRadioButton selectionPeriod =  findViewById(R.id.select_period);
        // The custom period button gets its own listener, which is passed the button itself,
        // besides belonging to periodGroup.
        selectionPeriod.setOnClickListener(new MultiClickListener(this, selectionPeriod));


        // When an intent is present, it must carry an extras bundle, since getExtras() is
        // dereferenced directly for every read below.
        if(getIntent() != null){
            String operatorName = getIntent().getExtras().getString("operator_name");
            operatorField.setText(operatorName);

            situationFilter = getIntent().getExtras().getString("situation_filter");
            operationType = getIntent().getExtras().getString("operation_type");
            // getInt falls back to -1 when there is no period extra, which leaves the period group
            // untouched below.
            period = getIntent().getExtras().getInt("period", -1);

            if(situationFilter != null){
                // A switch on a String compares with equals, so matching is exact and
                // case-sensitive; for example, "pendente" checks nothing.
                switch (situationFilter) {
                    case "Cancelada":
                        situationGroup.check(R.id.canceled);
                        break;
                    case "Contrato em Andamento":
                        situationGroup.check(R.id.contract_in_progress);
                        break;
                    case "Aguardando Contratação":
                        situationGroup.check(R.id.awaiting_contract);
                        break;
                    case "Finalizada":
                        situationGroup.check(R.id.finished);
                        break;
                    case "Pendente":
                        situationGroup.check(R.id.pending);
                        break;
                    case "Reprovada":
                        situationGroup.check(R.id.reproved);
                        break;
                }
            }

            if(operationType != null){
                // Operation type codes map to their radio buttons the same way; any other code
                // checks nothing here.
                switch (operationType){
                    case "TRANSACAO_BOLETO":
                        operationTypeGroup.check(R.id.bill);
                        break;
                    case "TRANSACAO_CARTAO":
                        operationTypeGroup.check(R.id.card);
                        break;
                    case "TRANSACAO_CREDITO_PARCELADO":
                        operationTypeGroup.check(R.id.installment_credit);
                        break;
                    case "TRANSACAO_CREDITO_CONSIGNADO":
                        operationTypeGroup.check(R.id.payroll_loan);
                        break;
                    case "SIMULACAO":
                        operationTypeGroup.check(R.id.simulation);
                        break;
                    case "RASCUNHO":
                        operationTypeGroup.check(R.id.draft);
                        break;
                }
            }

            if(period != -1){
                // Example: period 10 matches no case, so select_period is checked and daysField
                // shows "10".
                switch (period){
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
                }
            }
        }

        // The second argument tells the two listeners apart: 0 goes with the filter button and 1
        // with the clear button.
        filterButton.setOnClickListener(new FilterClickListener(this, 0));
        cleanFiltersButton.setOnClickListener(new FilterClickListener(this, 1));
        // A single shared listener instance handles touches on the scroll view.
        layoutScroll.setOnTouchListener(TouchFocusListener.INSTANCE);
    }
}
