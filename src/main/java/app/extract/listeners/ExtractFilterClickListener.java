/*
 * Reads the filter screen's radio groups and day field into the activity's operationType and
 * period, then either returns them to the caller as a result or clears them. The listener holds
 * the activity and a mode. Mode 0 applies the filter and closes the screen. Any other mode resets
 * the selections and leaves the screen open.
 */
package app.extract.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.extract.ExtractFilterActivity;

public final class ExtractFilterClickListener implements View.OnClickListener {

    public final ExtractFilterActivity activity;
    /**
     * 0 selects apply, and every other value selects reset.
     */
    public final int mode;

    public ExtractFilterClickListener(ExtractFilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (mode){
            case 0:
                // getCheckedRadioButtonId gives -1 when no button is checked, which falls to the
                // default branch and leaves operationType null.
                int op = activity.operationTypeGroup.getCheckedRadioButtonId();

                switch (op){
                    case R.id.in:
                        activity.operationType = "CREDITO";
                        break;
                    case R.id.out:
                        activity.operationType = "DEBITO";
                        break;
                    default:
                        activity.operationType = null;
                        break;
                }

                int p = activity.periodGroup.getCheckedRadioButtonId();

                // There is no default branch, so if no period button is checked, period keeps
                // whatever value it already held, for example -1 after a reset.
                switch (p){
                    case R.id.seven_days:
                        activity.period = 7;
                        break;
                    case R.id.fifteen_days:
                        activity.period = 15;
                        break;
                    case R.id.thirty_days:
                        activity.period = 30;
                        break;
                    case R.id.select_period:
                        // parseInt throws NumberFormatException when daysField is empty or not a
                        // whole number, for example "" or "7.5"; the screen then stays open.
                        try {
                            activity.period = Integer.parseInt(activity.daysField.getText().toString());
                        } catch (NumberFormatException e) {
                            // Returning here skips setResult and finish, even though operationType
                            // was already updated above.
                            return;
                        }
                        break;
                }

                // The caller reads "operation_type", which is null when none was chosen, and
                // "period", which is 15 for fifteen_days.
                Intent intent = new Intent();
                intent.putExtra("operation_type", activity.operationType);
                intent.putExtra("period", activity.period);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                activity.operationType = null;
                // check(-1) clears the group's selection, which matches the -1 period sentinel set
                // next.
                activity.operationTypeGroup.check(-1);
                activity.period = -1;
                activity.periodGroup.check(-1);
                break;
        }
    }
}
