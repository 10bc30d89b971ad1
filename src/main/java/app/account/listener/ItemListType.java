/*
 * Captures the List<Job> type for Gson through TypeToken; the activity argument is not used.
 */
package app.account.listener;

import com.google.gson.reflect.TypeToken;
import com.eltevik.app.cobranca.activity.signup.SignupFormActivity;

import app.account.model.Job;

import java.util.List;

public class ItemListType extends TypeToken<List<Job>> {

    public ItemListType(SignupFormActivity activity) {
    }
}
