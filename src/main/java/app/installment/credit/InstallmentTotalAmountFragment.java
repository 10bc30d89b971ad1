/*
 * Collects a total amount and an installment count as one page of a pager form. saveState checks
 * both fields and returns them in a Bundle, or returns null after setting an error on the field's
 * TextInputLayout. restoreState only stores a Bundle, which onResume writes back into the fields.
 * The two bundles share the keys "total_amount" and "installments_number".
 */
package app.installment.credit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.R;

import app.account.listener.EditTextBundles;
import app.forms.IntFieldParser;
import app.cobranca.base.LocationFragment;
import app.pager.AmountPagerAdapter;
import app.util.MaskedInputWatcher;
import app.util.MaskUtils;

public class InstallmentTotalAmountFragment extends LocationFragment implements AmountPagerAdapter.BundleHolder {

    public EditText totalAmountField, installmentsField;
    public Bundle savedArgs;

    /**
     * The per-installment amount, truncated, must lie between these. The maximum starts at 100
     * and AmountPagerAdapter.setAmount sets it to a fifth of the income typed; 1188 over 12 gives
     * 99, under the minimum, and fails.
     */
    public int maxInstallmentValue = 100;
    public int minInstallmentValue = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_total_amount, container, false);

        totalAmountField = rootView.findViewById(R.id.total_amount_field);
        installmentsField = rootView.findViewById(R.id.installments_number_field);

        // The total amount field is masked as it is typed; saveState passes its text through
        // MaskUtils.unmask before parsing.
        totalAmountField.addTextChangedListener(new MaskedInputWatcher(7, totalAmountField));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Values given to restoreState reach the fields only here, once, on the next resume.
        if (savedArgs != null) {
            totalAmountField.setText(savedArgs.getString("total_amount"));
            installmentsField.setText(savedArgs.getString("installments_number"));
            savedArgs = null;
        }
    }

    /**
     * Errors left from an earlier call are cleared first. The checks then run in order, and the
     * first failure returns null with its message shown. Each EditText's grandparent must be a
     * TextInputLayout, or the casts throw.
     */
    @Override
    public Bundle saveState() {
        ((TextInputLayout) totalAmountField.getParent().getParent()).setError(null);
        ((TextInputLayout) totalAmountField.getParent().getParent()).setErrorEnabled(false);

        ((TextInputLayout) installmentsField.getParent().getParent()).setError(null);
        ((TextInputLayout) installmentsField.getParent().getParent()).setErrorEnabled(false);

        if(TextUtils.isEmpty(totalAmountField.getText())) {
            ((TextInputLayout) totalAmountField.getParent().getParent()).setError("Você precisa preencher o valor");
            return null;
        }

        if(TextUtils.isEmpty(installmentsField.getText())) {
            ((TextInputLayout) installmentsField.getParent().getParent()).setError("Você precisa preencher o número de parcelas");
            return null;
        }

        double dTotalAmount = Double.parseDouble(MaskUtils.unmask(totalAmountField.getText().toString()));
        double dInstallmentNumber = Double.parseDouble(installmentsField.getText().toString());

        // The quotient is truncated toward zero: 1250 over 12 is 104.16, kept as 104, which
        // exceeds the default maximum of 100. A count of 0 divides to infinity, which casts to
        // Integer.MAX_VALUE, so it fails here with the amount error before the count check runs.
        int installmentAmount = (int) (dTotalAmount/dInstallmentNumber);

        if(installmentAmount > maxInstallmentValue || installmentAmount < minInstallmentValue) {
            ((TextInputLayout) totalAmountField.getParent().getParent()).setError("O valor da parcela está fora dos limites");
            return null;
        }

        // Whole counts from 6 to 24 inclusive pass; 5 or 25 fail with the count message on the
        // installments field.
        if(IntFieldParser.parseInt(installmentsField) < 6 || IntFieldParser.parseInt(installmentsField) > 24) {
            ((TextInputLayout) installmentsField.getParent().getParent()).setError("A quantidade de parcelas deve estar entre 6 e 24");
            return null;
        }

        Bundle formData = new Bundle();

        // These keys are the ones onResume reads, so a Bundle returned here can be handed back
        // through restoreState to refill the fields.
        EditTextBundles.putText(totalAmountField, formData, "total_amount");
        EditTextBundles.putText(installmentsField, formData, "installments_number");

        return formData;
    }

    @Override
    public void restoreState(Bundle bundle) {
        this.savedArgs = bundle;
    }
}
