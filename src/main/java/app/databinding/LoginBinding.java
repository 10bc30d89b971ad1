/*
 * Base for the login layout's binding; its constructor receives nine views but stores none, so
 * callers get no view fields from it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginBinding extends ViewDataBinding {
  /**
   * LoginBindingImpl passes its slots in this parameter order.
   */
  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button enterButton, EditText cpfInput, EditText passwordInput, ImageView logoImage,
      TextInputLayout cpfLayout, TextInputLayout passwordLayout, TextView dontHaveAccountText,
      TextView forgotPasswordText, TextView signUpText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
