/*
 * Gson TypeToken subclass that captures the generic type List<State> so a JSON array can be read
 * as states. The activity argument is ignored.
 */
package app.profile;

import com.google.gson.reflect.TypeToken;
import com.eltevik.app.cobranca.activity.my_profile.ProfilePersonalDataActivity;

import app.account.model.State;

import java.util.List;

public class StateListTypeToken extends TypeToken<List<State>> {
    public StateListTypeToken(ProfilePersonalDataActivity profilePersonalDataActivity) {
    }
}
