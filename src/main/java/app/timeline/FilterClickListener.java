/*
 * Handles the two buttons of the timeline filter screen by reading and writing the activity's
 * public fields directly. With action 0 it maps the checked button in each of three radio groups
 * to a situation label, an operation type code and a day count. It stores these on the activity,
 * returns them with the operator text as an Intent result and closes the screen. Any other action
 * empties the operator field, nulls both filters, sets period to -1 and unchecks every group,
 * leaving the screen open.
 */
package app.timeline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.timeline.TimeLineFilterActivity;

/**
 * Resource ids serve as switch case labels, which Android lint flags because ids may not be
 * compile-time constants; this silences that warning.
 */
@SuppressLint("NonConstantResourceId")
public final class FilterClickListener implements View.OnClickListener {

  /** 0 applies the filter; any other value clears it. */
  public final int action;
  public final TimeLineFilterActivity activity;

  public FilterClickListener(@NonNull final TimeLineFilterActivity activityIn, final int actionIn) {
    this.action = actionIn;
    this.activity = activityIn;
  }

  @Override
  public void onClick(final View view) {
    String situationFilter;
    String operationType;
    int period;
    // The default branch is written first, but Java still matches case 0 before falling back, so
    // every action other than 0 resets.
    switch (this.action) {
      default:
        this.activity.operatorField.setText("");
        this.activity.situationFilter = null;
        // check(-1) clears the group's selection, so a later apply reads -1 from
        // getCheckedRadioButtonId and takes each default branch.
        this.activity.situationGroup.check(-1);
        this.activity.operationType = null;
        this.activity.operationTypeGroup.check(-1);
        this.activity.period = -1;
        this.activity.periodGroup.check(-1);
        break;
      case 0:
        // With no situation button checked, the default branch leaves situationFilter unchanged,
        // so a value kept from an earlier apply still goes out.
        switch (this.activity.situationGroup.getCheckedRadioButtonId()) {
          case R.id.contract_in_progress:
            situationFilter = "Contrato em Andamento";
            this.activity.situationFilter = situationFilter;
            break;
          case R.id.awaiting_contract:
            situationFilter = "Aguardando Contratação";
            this.activity.situationFilter = situationFilter;
            break;
          case R.id.canceled:
            situationFilter = "Cancelada";
            this.activity.situationFilter = situationFilter;
            break;
          case R.id.reproved:
            situationFilter = "Reprovada";
            this.activity.situationFilter = situationFilter;
            break;
          case R.id.finished:
            situationFilter = "Finalizada";
            this.activity.situationFilter = situationFilter;
            break;
          case R.id.pending:
            situationFilter = "Pendente";
            this.activity.situationFilter = situationFilter;
            break;
          default:
            break;
        }

        switch (this.activity.operationTypeGroup.getCheckedRadioButtonId()) {
          case R.id.draft:
            operationType = "RASCUNHO";
            this.activity.operationType = operationType;
            break;
          case R.id.bill:
            operationType = "TRANSACAO_BOLETO";
            this.activity.operationType = operationType;
            break;
          case R.id.card:
            operationType = "TRANSACAO_CARTAO";
            this.activity.operationType = operationType;
            break;
          case R.id.payroll_loan:
            operationType = "TRANSACAO_CREDITO_CONSIGNADO";
            this.activity.operationType = operationType;
            break;
          case R.id.installment_credit:
            operationType = "TRANSACAO_CREDITO_PARCELADO";
            this.activity.operationType = operationType;
            break;
          case R.id.simulation:
            operationType = "SIMULACAO";
            this.activity.operationType = operationType;
            break;
          default:
            break;
        }

        // Preset buttons give fixed day counts; select_period uses the typed number instead, so
        // typing 45 yields period 45.
        switch (this.activity.periodGroup.getCheckedRadioButtonId()) {
          case R.id.seven_days:
            period = 7;
            this.activity.period = period;
            break;
          case R.id.fifteen_days:
            period = 15;
            this.activity.period = period;
            break;
          case R.id.thirty_days:
            period = 30;
            this.activity.period = period;
            break;
          case R.id.select_period:
            // When the days field is empty or not a number, no result is set and the screen stays
            // open.
            try {
              period = Integer.parseInt(this.activity.daysField.getText().toString());
            } catch (final NumberFormatException e) {
              return;
            }
            this.activity.period = period;
            break;
          default:
            break;
        }

        // The extras read the activity fields rather than the locals, so a group with no selection
        // still sends its earlier or reset value, such as null or period -1.
        final var intent = new Intent();

        intent.putExtra("operator_name", this.activity.operatorField.getText().toString());
        intent.putExtra("situation_filter", this.activity.situationFilter);
        intent.putExtra("operation_type", this.activity.operationType);
        intent.putExtra("period", this.activity.period);

        // RESULT_OK with these extras goes back to the activity that opened this screen for a
        // result, and finish returns control to it.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        break;
    }

  }
}
