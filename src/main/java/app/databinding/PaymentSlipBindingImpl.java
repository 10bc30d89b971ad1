/*
 * Builds the payment slip binding from an inflated ScrollView root. sViewsWithIds numbers the
 * thirty-nine identified views from 1 to 39, and mapBindings fills a forty-slot array with the
 * root at 0. The private constructor picks slots from that array in the parent's alphabetical
 * parameter order, then tags the root and schedules the first rebind. No variables or observable
 * fields exist, so the only state is one dirty bit under the object's lock, which executeBindings
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import com.eltevik.app.cobranca.R;

public class PaymentSlipBindingImpl extends PaymentSlipBinding   {


    /**
     * Slots follow the order listed: the beneficiary section at 1 to 8, payment data at 9 to 22,
     * payer data at 23 to 30, summary and barcode at 31 to 34, then description, payment date and
     * the button at 35 to 39.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txv_beneficiary_title, 1);
        sViewsWithIds.put(R.id.view_divider1, 2);
        sViewsWithIds.put(R.id.txv_beneficiary_name_label, 3);
        sViewsWithIds.put(R.id.txv_beneficiary_name, 4);
        sViewsWithIds.put(R.id.txv_beneficiary_document_label, 5);
        sViewsWithIds.put(R.id.txv_beneficiary_document, 6);
        sViewsWithIds.put(R.id.txv_bank_label, 7);
        sViewsWithIds.put(R.id.txv_bank, 8);
        sViewsWithIds.put(R.id.txv_payment_data_title, 9);
        sViewsWithIds.put(R.id.view_divider2, 10);
        sViewsWithIds.put(R.id.txv_value_label, 11);
        sViewsWithIds.put(R.id.txv_value, 12);
        sViewsWithIds.put(R.id.txv_discount_label, 13);
        sViewsWithIds.put(R.id.txv_discount, 14);
        sViewsWithIds.put(R.id.txv_fees_label, 15);
        sViewsWithIds.put(R.id.txv_fees, 16);
        sViewsWithIds.put(R.id.txv_fine_label, 17);
        sViewsWithIds.put(R.id.txv_fine, 18);
        sViewsWithIds.put(R.id.txv_total_label, 19);
        sViewsWithIds.put(R.id.txv_total, 20);
        sViewsWithIds.put(R.id.txv_due_date_label, 21);
        sViewsWithIds.put(R.id.txv_due_date, 22);
        sViewsWithIds.put(R.id.txv_payer_data_title, 23);
        sViewsWithIds.put(R.id.view_divider3, 24);
        sViewsWithIds.put(R.id.txv_payer_name_label, 25);
        sViewsWithIds.put(R.id.txv_payer_name, 26);
        sViewsWithIds.put(R.id.txv_agency_label, 27);
        sViewsWithIds.put(R.id.txv_agency, 28);
        sViewsWithIds.put(R.id.txv_account_label, 29);
        sViewsWithIds.put(R.id.txv_account, 30);
        sViewsWithIds.put(R.id.txv_payment_resume_title, 31);
        sViewsWithIds.put(R.id.view_divider4, 32);
        sViewsWithIds.put(R.id.txv_barcode_label, 33);
        sViewsWithIds.put(R.id.txv_barcode, 34);
        sViewsWithIds.put(R.id.til_description, 35);
        sViewsWithIds.put(R.id.edt_description, 36);
        sViewsWithIds.put(R.id.txv_payment_date_label, 37);
        sViewsWithIds.put(R.id.txv_payment_date, 38);
        sViewsWithIds.put(R.id.btn_confirm, 39);
    }
    public long mDirtyFlags = -1L;

    public PaymentSlipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Forty slots cover the root plus ids 1 to 39. Adding a view to sViewsWithIds means
        // raising this count so the new index fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, null, sViewsWithIds));
    }
    private PaymentSlipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot whose id matches the parent parameter in that position. For
        // instance, the fourth parameter, txvAccount, reads bindings[30] because txv_account maps
        // to 30, and the last four read the divider slots 2, 10, 24 and 32 as plain Views. Since
        // most slots are TextViews, a wrong index still casts and silently binds the wrong text.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[39]
            , (android.widget.EditText) bindings[36]
            , (com.google.android.material.textfield.TextInputLayout) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[32]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Setting the bit before requestRebind means hasPendingBindings reports true from
        // construction until the scheduled executeBindings runs.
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

    /**
     * Reads the flag under the same lock the writers take, so a concurrent invalidateAll is seen
     * as pending.
     */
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
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Returns false because there are no observed fields, so only invalidateAll and construction
     * can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
