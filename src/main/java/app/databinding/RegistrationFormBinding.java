/*
 * Declares the typed views of a form with financial, contact and address inputs, three
 * CustomSpinner pickers and a confirm button. A subclass passes twenty-five mapped views to the
 * constructor, which stores the button, the three spinners and the nine EditText fields. The
 * TextInputLayout wrappers and section titles are accepted without fields. inflate creates
 * fragment_bmp_account_evolution_form without a parent and returns the binding made for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.eltevik.app.cobranca.R;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;

public abstract class RegistrationFormBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Parameters are in alphabetical order, so cspCity comes before cspJob and cspState even
     * though csp_job has the lower slot; a subclass must pass views in exactly this order.
     */
    public RegistrationFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , CustomSpinner cspCity
        , CustomSpinner cspJob
        , CustomSpinner cspState
        , EditText edtAddress
        , EditText edtAddressComplement
        , EditText edtAddressNeighborhood
        , EditText edtAddressNumber
        , EditText edtCellphone
        , EditText edtCep
        , EditText edtEmail
        , EditText edtMonthlyIncome
        , EditText edtPhone
        , TextInputLayout tilAddress
        , TextInputLayout tilAddressComplement
        , TextInputLayout tilAddressNeighborhood
        , TextInputLayout tilAddressNumber
        , TextInputLayout tilCellphone
        , TextInputLayout tilCep
        , TextInputLayout tilEmail
        , TextInputLayout tilMonthlyIncome
        , TextInputLayout tilPhone
        , TextView txvAddressInfoTitle
        , TextView txvContactInfoTitle
        , TextView txvFinancialInfoTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only these thirteen assignments run; tilAddress and the other wrappers and titles reach
        // no field.
        this.btnConfirm = btnConfirm;
        this.cspCity = cspCity;
        this.cspJob = cspJob;
        this.cspState = cspState;
        this.edtAddress = edtAddress;
        this.edtAddressComplement = edtAddressComplement;
        this.edtAddressNeighborhood = edtAddressNeighborhood;
        this.edtAddressNumber = edtAddressNumber;
        this.edtCellphone = edtCellphone;
        this.edtCep = edtCep;
        this.edtEmail = edtEmail;
        this.edtMonthlyIncome = edtMonthlyIncome;
        this.edtPhone = edtPhone;
    }
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final CustomSpinner cspCity;
    @NonNull
    public final CustomSpinner cspJob;
    @NonNull
    public final CustomSpinner cspState;
    @NonNull
    public final EditText edtAddress;
    @NonNull
    public final EditText edtAddressComplement;
    @NonNull
    public final EditText edtAddressNeighborhood;
    @NonNull
    public final EditText edtAddressNumber;
    @NonNull
    public final EditText edtCellphone;
    @NonNull
    public final EditText edtCep;
    @NonNull
    public final EditText edtEmail;
    @NonNull
    public final EditText edtMonthlyIncome;
    @NonNull
    public final EditText edtPhone;

    /** Inflates fragment_bmp_account_evolution_form through the app's binding mapper. */
    public static RegistrationFormBinding inflate(LayoutInflater inflater) {
        // Passing null and false leaves the root unattached, so its XML layout_ attributes take
        // effect only once a caller adds it to a container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bmp_account_evolution_form, null, false);
    }
}
