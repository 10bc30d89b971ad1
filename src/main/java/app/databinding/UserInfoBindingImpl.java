/*
 * Builds the add-user binding from a ConstraintLayout-rooted tree. mapBindings fills an
 * eleven-slot array, with the root at 0 and ten id-matched views at 1 to 10. The private
 * constructor casts the slots in UserInfoBinding's parameter order. The root is tagged with the
 * binding, and one dirty bit marks a binding pass that only clears it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.R;

public class UserInfoBindingImpl extends UserInfoBinding {
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    VIEWS_WITH_IDS.put(R.id.til_cpf, 1);
    VIEWS_WITH_IDS.put(R.id.edt_cpf, 2);
    VIEWS_WITH_IDS.put(R.id.txv_user_name, 3);
    VIEWS_WITH_IDS.put(R.id.txv_user_account_number, 4);
    VIEWS_WITH_IDS.put(R.id.txv_user_cpf, 5);
    VIEWS_WITH_IDS.put(R.id.txv_functions_label, 6);
    VIEWS_WITH_IDS.put(R.id.img_disclaimer, 7);
    VIEWS_WITH_IDS.put(R.id.rcv_functions, 8);
    VIEWS_WITH_IDS.put(R.id.btn_add, 9);
    // grp_user_info takes the last slot, 10, so the array must hold eleven entries.
    VIEWS_WITH_IDS.put(R.id.grp_user_info, 10);
  }

  public long dirtyFlags;

  public UserInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eleven slots: the root plus ten ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, VIEWS_WITH_IDS));
  }

  private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 9 is the button, 2 the input, 10 the group, 7 the icon, 8 the list, 1 the input layout
    // and 6 the label, then 4, 5 and 3 give the account number, CPF and user name texts.
    super(bindingComponent, root, 0, (Button)bindings[9], (EditText)bindings[2], (Group)bindings[10], (ImageView)bindings[7], (RecyclerView)bindings[8], (TextInputLayout)bindings[1], (TextView)bindings[6], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[3]);
    this.dirtyFlags = -1;
    ((ConstraintLayout)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  /**
   * Reads the bit under the same lock that executeBindings and invalidateAll use to write it.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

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
