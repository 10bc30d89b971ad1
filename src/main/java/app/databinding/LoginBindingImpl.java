/*
 * Builds the login binding from a view tree rooted at a ScrollView. mapBindings fills a ten-slot
 * array, with the root at slot 0 and nine id-matched views at 1 to 9. The private constructor
 * casts each slot to the type LoginBinding expects. A single dirty bit records a pending binding
 * pass; executeBindings clears it and sets nothing on the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.R;

public class LoginBindingImpl extends LoginBinding {
  public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static  {
    // Slots 1 to 9 run from the logo down to the sign-up text, in the order listed here.
    VIEWS_WITH_IDS.put(R.id.eltevik_logo, 1);
    VIEWS_WITH_IDS.put(R.id.til_cpf, 2);
    VIEWS_WITH_IDS.put(R.id.edt_cpf, 3);
    VIEWS_WITH_IDS.put(R.id.til_password, 4);
    VIEWS_WITH_IDS.put(R.id.edt_password, 5);
    VIEWS_WITH_IDS.put(R.id.btn_enter, 6);
    VIEWS_WITH_IDS.put(R.id.txv_forgot_my_password, 7);
    VIEWS_WITH_IDS.put(R.id.txv_dont_have_account, 8);
    VIEWS_WITH_IDS.put(R.id.txv_sign_up, 9);
  }

  public long dirtyFlags;

  public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Ten is the root plus nine ids, one past slot 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEWS_WITH_IDS));
  }

  private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts are reordered for LoginBinding: slot 6 is the button, 3 and 5 the inputs, 2 and 4
    // their layouts, and 8, 7 and 9 the three texts.
    super(bindingComponent, root, 0, (Button)bindings[6], (EditText)bindings[3], (EditText)bindings[5], (ImageView)bindings[1], (TextInputLayout)bindings[2], (TextInputLayout)bindings[4], (TextView)bindings[8], (TextView)bindings[7], (TextView)bindings[9]);
    this.dirtyFlags = -1;
    ((ScrollView)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      dirtyFlags = 1L;
    }
    // Queues the first binding pass, which resets the bit to 0.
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
