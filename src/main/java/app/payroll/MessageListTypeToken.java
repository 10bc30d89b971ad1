/*
 * Subclassing TypeToken keeps List<? extends State> available to Gson at runtime.
 */
package app.payroll;

import com.google.gson.reflect.TypeToken;

import app.account.model.State;

import java.util.List;

public final class MessageListTypeToken extends TypeToken<List<? extends State>> {
}
