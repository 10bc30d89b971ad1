/*
 * Concrete binding for the transfer confirmation layout: mapBindings fills a nineteen-slot view
 * array, the private constructor casts each slot for the base class, and the remaining methods
 * only manage a dirty flag, since no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class TransferConfirmBindingImpl2 extends TransferConfirmBinding2  {

    /**
     * Slot numbers differ from the base constructor's parameter order, so the casts below pick
     * slots out of sequence: argument four is bindings[7] (txv_agency, agencyText) and argument
     * five is bindings[6] (txv_agency_label).
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wdg_header, 1);
        sViewsWithIds.put(R.id.txv_name_label, 2);
        sViewsWithIds.put(R.id.txv_name, 3);
        sViewsWithIds.put(R.id.txv_bank_label, 4);
        sViewsWithIds.put(R.id.txv_bank, 5);
        sViewsWithIds.put(R.id.txv_agency_label, 6);
        sViewsWithIds.put(R.id.txv_agency, 7);
        sViewsWithIds.put(R.id.txv_bank_account_label, 8);
        sViewsWithIds.put(R.id.txv_bank_account, 9);
        sViewsWithIds.put(R.id.txv_document_label, 10);
        sViewsWithIds.put(R.id.txv_document, 11);
        sViewsWithIds.put(R.id.txv_transfer_type_label, 12);
        sViewsWithIds.put(R.id.txv_transfer_type, 13);
        sViewsWithIds.put(R.id.txv_transfer_date_label, 14);
        sViewsWithIds.put(R.id.txv_selected_date, 15);
        sViewsWithIds.put(R.id.til_description, 16);
        sViewsWithIds.put(R.id.edt_description, 17);
        sViewsWithIds.put(R.id.btn_confirm, 18);
    }

    /**
     * Starts with every bit set; the constructor body then sets it to 1.
     */
    public long dirtyFlags = -1L;

    public TransferConfirmBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // 19 is slot 0 for the root ScrollView plus slots 1 to 18; null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private TransferConfirmBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches LOCAL_FIELD_COUNT; the casts throw ClassCastException if a
        // mapped view in the layout has a different type, such as wdg_header not being a
        // TransferHeaderWidget.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.eltevik.app.cobranca.widget.TransferHeaderWidget) bindings[1]
            );
        ((ScrollView) bindings[0]).setTag(null);
        // The dataBinding tag lets DataBindingUtil find this binding again from its root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starts dirty so hasPendingBindings() reports pending work after construction.
            dirtyFlags = 1L;
        }
        // Queues executeBindings rather than calling it directly from the constructor.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Clears every dirty bit, so hasPendingBindings() returns false until a bit is set again.
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Re-marks the binding dirty so hasPendingBindings reports true until the scheduled
            // executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, reports every change as not needing a rebind.
        return false;
    }
}
