/*
 * Holds typed references to the views of an invoice row: a cancel image and text views for
 * category, date and value. A subclass supplies the views through the constructor. The static
 * inflate() builds a binding from the row_selected_schedule layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class InvoiceItemBaseBinding extends ViewDataBinding {


    public static final int LAYOUT_ID;
    public final ImageView imgCancel;
    public final TextView txvCategory;
    public final TextView txvDate;
    public final TextView txvValue;

    static {
        LAYOUT_ID = 0;
    }

    /**
     * Stores the image and the three text views in final fields; the two Guideline arguments are
     * not kept.
     */
    public InvoiceItemBaseBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline2,
                                  Guideline guideline3, ImageView imgCancel, TextView txvCategory, TextView txvDate, TextView txvValue) {
        super(bindingComponent, root, localFieldCount);
        this.imgCancel = imgCancel;
        this.txvCategory = txvCategory;
        this.txvDate = txvDate;
        this.txvValue = txvValue;
    }

    public static InvoiceItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new row is added to root at once; for rows in a list,
        // false is normally passed and the list attaches them later.
        return DataBindingUtil.inflate(inflater, R.layout.row_selected_schedule, root, attachToRoot);
    }
}
