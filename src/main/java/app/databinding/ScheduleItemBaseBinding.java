/*
 * Holds the views of a selectable schedule row: a checkbox and text views for category, date and
 * value. A subclass supplies the views through the constructor. The static inflate() builds a
 * binding from the row_schedule layout.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

public abstract class ScheduleItemBaseBinding extends ViewDataBinding {


    public static final int LAYOUT_ID;
    public final CheckBox ckbScheduleSelect;
    
    public final TextView txvCategory;
    public final TextView txvDate;
    public final TextView txvValue;

    static {
        LAYOUT_ID = 0;
    }

    /**
     * Keeps the checkbox and the three text views in final fields; the three Guideline arguments
     * are not stored.
     */
    public ScheduleItemBaseBinding(Object bindingComponent, View root, int localFieldCount, CheckBox ckbScheduleSelect,
                                   Guideline guideline1, Guideline guideline2, Guideline guideline3, TextView txvCategory, TextView txvDate, TextView txvValue) {
        super(bindingComponent, root, localFieldCount);
        this.ckbScheduleSelect = ckbScheduleSelect;
        this.txvCategory = txvCategory;
        this.txvDate = txvDate;
        this.txvValue = txvValue;
    }

    public static ScheduleItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding for row_schedule. With attachToRoot false, the row is created with
        // root's layout params but is not added to root.
        return DataBindingUtil.inflate(inflater, R.layout.row_schedule, root, attachToRoot);
    }
}
