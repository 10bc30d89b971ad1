/*
 * Builds the transfer-confirmation binding from a ConstraintLayout-rooted tree. mapBindings fills
 * a twenty-slot array, with the root at 0 and nineteen id-matched views at 1 to 19. The private
 * constructor casts them in TransferConfirmBinding's parameter order. The root is then tagged with
 * this binding, and a single dirty bit marks a first binding pass; that pass clears the bit and
 * writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.widget.TransferHeaderWidget;

public class TransferConfirmBindingImpl extends TransferConfirmBinding {
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    // Slots follow the screen's order from the header down to the confirm button, and each label
    // sits one slot before its value.
    VIEWS_WITH_IDS.put(R.id.wdg_header, 1);
    VIEWS_WITH_IDS.put(R.id.txv_name_label, 2);
    VIEWS_WITH_IDS.put(R.id.txv_name, 3);
    VIEWS_WITH_IDS.put(R.id.txv_account_label, 4);
    VIEWS_WITH_IDS.put(R.id.txv_account, 5);
    VIEWS_WITH_IDS.put(R.id.grp_account, 6);
    VIEWS_WITH_IDS.put(R.id.txv_agency_label, 7);
    VIEWS_WITH_IDS.put(R.id.txv_agency, 8);
    VIEWS_WITH_IDS.put(R.id.txv_bank_account_label, 9);
    VIEWS_WITH_IDS.put(R.id.txv_bank_account, 10);
    VIEWS_WITH_IDS.put(R.id.grp_bank_account, 11);
    VIEWS_WITH_IDS.put(R.id.txv_document_label, 12);
    VIEWS_WITH_IDS.put(R.id.txv_document, 13);
    VIEWS_WITH_IDS.put(R.id.txv_transfer_date_label, 14);
    VIEWS_WITH_IDS.put(R.id.txv_selected_date, 15);
    VIEWS_WITH_IDS.put(R.id.img_calendar, 16);
    VIEWS_WITH_IDS.put(R.id.til_description, 17);
    VIEWS_WITH_IDS.put(R.id.edt_description, 18);
    VIEWS_WITH_IDS.put(R.id.btn_confirm, 19);
  }

  public long dirtyFlags;

  public TransferConfirmBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Twenty is the root plus nineteen ids, one past slot 19.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, VIEWS_WITH_IDS));
  }

  private TransferConfirmBindingImpl(DataBindingComponent bindingComponent, View root,
      Object bindings[]) {
    // Each value and label pair swaps to value first: slot 5 then 4 for the account, 8 then 7 for
    // the agency, and likewise 10 and 9, 13 and 12, 3 and 2, 15 and 14. The groups come from slots
    // 6 and 11 and the header from slot 1.
    super(bindingComponent, root, 0, (Button)bindings[19], (EditText)bindings[18], (Group)bindings[6], (Group)bindings[11], (ImageView)bindings[16], (TextInputLayout)bindings[17], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[8], (TextView)bindings[7], (TextView)bindings[10], (TextView)bindings[9], (TextView)bindings[13], (TextView)bindings[12], (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[15], (TextView)bindings[14], (TransferHeaderWidget)bindings[1]);
    this.dirtyFlags = -1;
    ((ConstraintLayout)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      dirtyFlags = 1L;
    }
    // Queues the pass that resets the bit set just above.
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  /**
   * Sets the bit back to 1 and requests a pass, so hasPendingBindings reads true until that pass
   * runs.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return false;
  }
}
