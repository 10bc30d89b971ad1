/*
 * Finds the fifteen views of the transfer form by ID and hands them to TransferFormBaseBinding.
 * mapBindings fills a 16-slot array: the root ScrollView at 0 and the fields at 1 to 15, in the
 * order they appear on the form. The private constructor casts each slot and passes it in the
 * parent's parameter order, which differs from the slot order. It then tags the root and marks the
 * binding dirty. No variables or fields are bound, so each pass only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;

import androidx.databinding.DataBindingComponent;

public class TransferFormBinding extends TransferFormBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slot numbers follow the form from top to bottom, from the header at 1 to the next-step
        // button at 15; each input's wrapper comes just before its edit text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wdg_header, 1);
        sViewsWithIds.put(R.id.csp_banks, 2);
        sViewsWithIds.put(R.id.til_document, 3);
        sViewsWithIds.put(R.id.edt_document, 4);
        sViewsWithIds.put(R.id.til_name, 5);
        sViewsWithIds.put(R.id.edt_name, 6);
        sViewsWithIds.put(R.id.til_agency, 7);
        sViewsWithIds.put(R.id.edt_agency, 8);
        sViewsWithIds.put(R.id.til_account_number, 9);
        sViewsWithIds.put(R.id.edt_account_number, 10);
        sViewsWithIds.put(R.id.til_account_digit, 11);
        sViewsWithIds.put(R.id.edt_account_digit, 12);
        sViewsWithIds.put(R.id.csp_account_type, 13);
        sViewsWithIds.put(R.id.ckb_save_account, 14);
        sViewsWithIds.put(R.id.btn_next_step, 15);

    }

    public TransferFormBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: the root plus fifteen IDs. A view that is not found leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    // Views are looked up once and handed to the parent constructor.
    private TransferFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in by parameter order, not slot order. For example, slot 15 (btn_next_step)
        // comes first, slot 2 (csp_banks) fourth, and slot 1 (the header) last. Swapping two slots
        // of the same type would compile but bind the wrong view.
        super(bindingComponent, root, 0
                , (Button) bindings[15]
                , (CheckBox) bindings[14]
                , (CustomSpinner) bindings[13]
                , (CustomSpinner) bindings[2]
                , (EditText) bindings[12]
                , (EditText) bindings[10]
                , (EditText) bindings[8]
                , (EditText) bindings[4]
                , (EditText) bindings[6]
                , (TextInputLayout) bindings[11]
                , (TextInputLayout) bindings[9]
                , (TextInputLayout) bindings[7]
                , (TextInputLayout) bindings[3]
                , (TextInputLayout) bindings[5]
                , (TransferHeaderWidget) bindings[1]);
        // The root is a ScrollView; the cast fails if the layout's root is any other type.
        ScrollView rootLayout = (ScrollView) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty: hasPendingBindings() returns true until executeBindings() runs.
            this.mDirtyFlags = 1L;
        }
        // Queues a pass that runs executeBindings().
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No values are bound to the form, so only the flag is cleared.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the lock that guards every write.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty and schedules another pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable ID and returns true; the value is not kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change triggers a rebind.
        return false;
    }
}
