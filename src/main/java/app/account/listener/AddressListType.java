/*
 * Subclassing Gson's TypeToken keeps the List<State> element type at runtime, so Gson can
 * deserialize lists of states.
 */
package app.account.listener;

import com.google.gson.reflect.TypeToken;
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity;

import app.account.model.State;

import java.util.List;

public class AddressListType extends TypeToken<List<State>> {

    public AddressListType(SignupFormActivity activity) {
    }
}
