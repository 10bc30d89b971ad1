/*
 * Builds the form binding from an inflated ScrollView root. sViewsWithIds gives the twenty-five
 * identified views slots 1 to 25: financial info at 1 to 4, contact info at 5 to 11, address info
 * at 12 to 24 and the confirm button at 25. mapBindings fills a twenty-six-slot array with the
 * root at 0. The private constructor casts the slots into the parent's alphabetical parameter
 * order, tags the root and schedules a first rebind. One dirty bit under the object's lock tracks
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class RegistrationFormBindingImpl extends RegistrationFormBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txv_financial_info_title, 1);
        sViewsWithIds.put(R.id.til_monthly_income, 2);
        sViewsWithIds.put(R.id.edt_monthly_income, 3);
        sViewsWithIds.put(R.id.csp_job, 4);
        sViewsWithIds.put(R.id.txv_contact_info_title, 5);
        sViewsWithIds.put(R.id.til_phone, 6);
        sViewsWithIds.put(R.id.edt_phone, 7);
        sViewsWithIds.put(R.id.til_cellphone, 8);
        sViewsWithIds.put(R.id.edt_cellphone, 9);
        sViewsWithIds.put(R.id.til_email, 10);
        sViewsWithIds.put(R.id.edt_email, 11);
        sViewsWithIds.put(R.id.txv_address_info_title, 12);
        sViewsWithIds.put(R.id.til_cep, 13);
        sViewsWithIds.put(R.id.edt_cep, 14);
        sViewsWithIds.put(R.id.til_address, 15);
        sViewsWithIds.put(R.id.edt_address, 16);
        sViewsWithIds.put(R.id.til_address_number, 17);
        sViewsWithIds.put(R.id.edt_address_number, 18);
        sViewsWithIds.put(R.id.til_address_complement, 19);
        sViewsWithIds.put(R.id.edt_address_complement, 20);
        sViewsWithIds.put(R.id.til_address_neighborhood, 21);
        sViewsWithIds.put(R.id.edt_address_neighborhood, 22);
        sViewsWithIds.put(R.id.csp_state, 23);
        sViewsWithIds.put(R.id.csp_city, 24);
        sViewsWithIds.put(R.id.btn_confirm, 25);
    }
    public long mDirtyFlags = -1L;

    public RegistrationFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-six is the root slot plus ids 1 to 25; a new id in sViewsWithIds needs a higher
        // count so its slot fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }
    private RegistrationFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments map by id, not by position in the layout. cspCity takes bindings[24] and
        // cspJob takes bindings[4]. Each TextInputLayout sits one slot before its EditText, for
        // example til_cep at 13 and edt_cep at 14. Swapping two EditText slots still casts but
        // wires the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[25]
            , (com.eltevik.app.cobranca.shared.views.CustomSpinner) bindings[24]
            , (com.eltevik.app.cobranca.shared.views.CustomSpinner) bindings[4]
            , (com.eltevik.app.cobranca.shared.views.CustomSpinner) bindings[23]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // hasPendingBindings checks the bit set here, and requestRebind then schedules
        // executeBindings to clear it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Resets the flag to the same single bit, so hasPendingBindings only needs a non-zero
        // test.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any id and ignores the value; this class has no variable fields to receive
     * it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
