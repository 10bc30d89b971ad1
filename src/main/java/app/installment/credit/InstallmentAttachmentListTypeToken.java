/*
 * Gson type token describing a list of Job elements.
 */
package app.installment.credit;

import com.google.gson.reflect.TypeToken;

import app.account.model.Job;

import java.util.List;

public final class InstallmentAttachmentListTypeToken extends TypeToken<List<? extends Job>> {
}
