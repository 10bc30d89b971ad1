/*
 * Gson type token describing a list of State elements.
 */
package app.installment.credit;

import com.google.gson.reflect.TypeToken;

import app.account.model.State;

import java.util.List;

public final class InstallmentDraftListTypeToken extends TypeToken<List<? extends State>> {
}
