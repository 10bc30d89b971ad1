/*
 * Declares the typed views of a payment slip screen with beneficiary, payment, payer and summary
 * sections. The constructor takes thirty-nine views: the confirm button, the description input,
 * the value texts, their labels, section titles and four dividers. It stores only sixteen of them:
 * the button, the description field and the fourteen value texts. Labels, titles, dividers and
 * tilDescription get no field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class PaymentSlipBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Parameters run in alphabetical order of the view names, so a subclass must match this order
     * rather than the layout's. For example, txvAccount is fourth even though txv_account is
     * mapped to slot 30.
     */
    public PaymentSlipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , EditText edtDescription
        , TextInputLayout tilDescription
        , TextView txvAccount
        , TextView txvAccountLabel
        , TextView txvAgency
        , TextView txvAgencyLabel
        , TextView txvBank
        , TextView txvBankLabel
        , TextView txvBarcode
        , TextView txvBarcodeLabel
        , TextView txvBeneficiaryDocument
        , TextView txvBeneficiaryDocumentLabel
        , TextView txvBeneficiaryName
        , TextView txvBeneficiaryNameLabel
        , TextView txvBeneficiaryTitle
        , TextView txvDiscount
        , TextView txvDiscountLabel
        , TextView txvDueDate
        , TextView txvDueDateLabel
        , TextView txvFees
        , TextView txvFeesLabel
        , TextView txvFine
        , TextView txvFineLabel
        , TextView txvPayerDataTitle
        , TextView txvPayerName
        , TextView txvPayerNameLabel
        , TextView txvPaymentDataTitle
        , TextView txvPaymentDate
        , TextView txvPaymentDateLabel
        , TextView txvPaymentResumeTitle
        , TextView txvTotal
        , TextView txvTotalLabel
        , TextView txvValue
        , TextView txvValueLabel
        , View viewDivider1
        , View viewDivider2
        , View viewDivider3
        , View viewDivider4
    ) {
        // Each of the sixteen assignments below goes to a final field, so every stored view stays
        // fixed for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.edtDescription = edtDescription;
        this.txvAccount = txvAccount;
        this.txvAgency = txvAgency;
        this.txvBank = txvBank;
        this.txvBarcode = txvBarcode;
        this.txvBeneficiaryDocument = txvBeneficiaryDocument;
        this.txvBeneficiaryName = txvBeneficiaryName;
        this.txvDiscount = txvDiscount;
        this.txvDueDate = txvDueDate;
        this.txvFees = txvFees;
        this.txvFine = txvFine;
        this.txvPayerName = txvPayerName;
        this.txvPaymentDate = txvPaymentDate;
        this.txvTotal = txvTotal;
        this.txvValue = txvValue;
    }
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText edtDescription;
    /**
     * txvAccount through txvValue hold the values; their matching label TextViews are passed in
     * but not stored.
     */
    @NonNull
    public final TextView txvAccount;
    @NonNull
    public final TextView txvAgency;
    @NonNull
    public final TextView txvBank;
    @NonNull
    public final TextView txvBarcode;
    @NonNull
    public final TextView txvBeneficiaryDocument;
    @NonNull
    public final TextView txvBeneficiaryName;
    @NonNull
    public final TextView txvDiscount;
    @NonNull
    public final TextView txvDueDate;
    @NonNull
    public final TextView txvFees;
    @NonNull
    public final TextView txvFine;
    @NonNull
    public final TextView txvPayerName;
    @NonNull
    public final TextView txvPaymentDate;
    @NonNull
    public final TextView txvTotal;
    @NonNull
    public final TextView txvValue;

}
