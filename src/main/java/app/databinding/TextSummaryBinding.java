/*
 * Declares the typed text views of a transfer receipt under names such as bankAgency, originName
 * and destinationAccount. The constructor takes twenty views and stores fifteen, assigning
 * parameters to fields by position rather than by matching names. inflate creates
 * fragment_receipt_transfer without a parent and returns the binding made for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextSummaryBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * txvDateLabel, txvAmountLabel, txvTotalLabel and both dividers are accepted but not stored.
     */
    public TextSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView txvTitle
        , TextView txvSubtitle
        , TextView txvLabel
        , TextView txvDateLabel
        , TextView txvValue
        , TextView txvDate
        , TextView txvStatus
        , TextView txvAmountLabel
        , TextView txvDescription
        , View viewDivider1
        , View viewDivider2
        , TextView txvAmount
        , TextView txvFee
        , TextView txvTotal
        , TextView txvTotalLabel
        , TextView txvBalance
        , TextView txvNote
        , TextView txvReference
        , TextView txvCode
        , TextView txvCodeLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field name differs from its source parameter: bankAgency gets txvTitle, date gets
        // txvLabel and destinationAccount gets txvTotal. Setting bankAgency text therefore writes
        // to whatever view the subclass passed as txvTitle.
        this.bankAgency = txvTitle;
        this.bankType = txvSubtitle;
        this.date = txvLabel;
        this.detail = txvValue;
        this.txvDate = txvDate;
        this.originAccount = txvStatus;
        this.originName = txvDescription;
        this.optionalInfo = txvAmount;
        this.optionalInfoLabel = txvFee;
        this.destinationAccount = txvTotal;
        this.destinationName = txvBalance;
        this.extraInfo = txvNote;
        this.extraInfoLabel = txvReference;
        this.peopleTax = txvCode;
        this.peopleTaxLabel = txvCodeLabel;
    }
    @NonNull
    public final TextView bankAgency;
    @NonNull
    public final TextView bankType;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView detail;
    @NonNull
    public final TextView txvDate;
    @NonNull
    public final TextView originAccount;
    @NonNull
    public final TextView originName;
    @NonNull
    public final TextView optionalInfo;
    @NonNull
    public final TextView optionalInfoLabel;
    @NonNull
    public final TextView destinationAccount;
    @NonNull
    public final TextView destinationName;
    @NonNull
    public final TextView extraInfo;
    @NonNull
    public final TextView extraInfoLabel;
    @NonNull
    public final TextView peopleTax;
    @NonNull
    public final TextView peopleTaxLabel;

  /** Inflates fragment_receipt_transfer (its binding comes from the app's DataBinderMapperImpl). */
  public static TextSummaryBinding inflate(LayoutInflater inflater) {
    // A null parent with attach set to false leaves the root detached for the caller to add.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_receipt_transfer, null, false);
  }
}
