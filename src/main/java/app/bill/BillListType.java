/*
 * Gson type token for a list of State subtypes, kept as a named reusable class.
 */
package app.bill;

import app.account.model.State;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class BillListType extends TypeToken<List<? extends State>> {}
