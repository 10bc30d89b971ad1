/*
 * Holds the views of a bank-transfer form: a header widget, spinners for bank and account type,
 * text fields for document, name, agency, account number and digit, a save-account checkbox and a
 * next-step button. A subclass passes every view to the constructor, which stores them in final
 * fields. Of the five TextInputLayout wrappers, only tilDocument is kept as a field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;

public abstract class TransferFormBaseBinding extends ViewDataBinding {


    public static final int LAYOUT_ID;
    public final Button btnNextStep;
    public final CheckBox ckbSaveAccount;
    public final CustomSpinner cspAccountType;
    public final CustomSpinner cspBanks;
    public final EditText edtAccountDigit;
    public final EditText edtAccountNumber;
    public final EditText edtAgency;
    public final EditText edtDocument;
    public final EditText edtName;
    public final TextInputLayout tilDocument;
    public final TransferHeaderWidget wdgHeader;

    static {
        LAYOUT_ID = 0;
    }

    /**
     * Parameters come in a fixed order, with the button and checkbox first, then the spinners, the
     * edit texts, the wrappers and the header last. A subclass must pass its views in exactly this
     * order.
     */
    public TransferFormBaseBinding(Object bindingComponent, View root, int localFieldCount, Button btnNextStep, CheckBox ckbSaveAccount,
                                   CustomSpinner cspAccountType, CustomSpinner cspBanks, EditText edtAccountDigit, EditText edtAccountNumber, EditText edtAgency,
                                   EditText edtDocument, EditText edtName, TextInputLayout tilAccountDigit, TextInputLayout tilAccountNumber, TextInputLayout tilAgency,
                                   TextInputLayout tilDocument , TextInputLayout tilName , TransferHeaderWidget wdgHeader) {
        super(bindingComponent, root, localFieldCount);
        this.btnNextStep = btnNextStep;
        this.ckbSaveAccount = ckbSaveAccount;
        this.cspAccountType = cspAccountType;
        this.cspBanks = cspBanks;
        this.edtAccountDigit = edtAccountDigit;
        this.edtAccountNumber = edtAccountNumber;
        this.edtAgency = edtAgency;
        this.edtDocument = edtDocument;
        this.edtName = edtName;
        // tilDocument is the only wrapper that is stored.
        this.tilDocument = tilDocument;
        this.wdgHeader = wdgHeader;
    }
}
