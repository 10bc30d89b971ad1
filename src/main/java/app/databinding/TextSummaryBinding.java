package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a text summary layout. Callers supply every view through the constructor.
 */
public abstract class TextSummaryBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Parameters here are not in name order, and eighteen of them are TextView. Views must be
     * passed in exactly this sequence, because a swap still compiles and puts text in the wrong
     * view. viewDivider1 and viewDivider2 share a type as well.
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
        // Fields are final and are set only here, once, after the superclass constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.txvTitle = txvTitle;
        this.txvSubtitle = txvSubtitle;
        this.txvLabel = txvLabel;
        this.txvValue = txvValue;
        this.txvDate = txvDate;
        this.txvStatus = txvStatus;
        this.txvDescription = txvDescription;
        this.txvAmount = txvAmount;
        this.txvFee = txvFee;
        this.txvTotal = txvTotal;
        this.txvBalance = txvBalance;
        this.txvNote = txvNote;
        this.txvReference = txvReference;
        this.txvCode = txvCode;
    }
    @NonNull
    public final TextView txvTitle;
    @NonNull
    public final TextView txvSubtitle;
    @NonNull
    public final TextView txvLabel;
    @NonNull
    public final TextView txvValue;
    @NonNull
    public final TextView txvDate;
    @NonNull
    public final TextView txvStatus;
    @NonNull
    public final TextView txvDescription;
    @NonNull
    public final TextView txvAmount;
    @NonNull
    public final TextView txvFee;
    @NonNull
    public final TextView txvTotal;
    @NonNull
    public final TextView txvBalance;
    @NonNull
    public final TextView txvNote;
    @NonNull
    public final TextView txvReference;
    @NonNull
    public final TextView txvCode;

}
