/*
 * One compiled pattern and one static check; whitespace-only input is not empty for TextUtils, so
 * it reaches the pattern and fails there.
 */
package app.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks an e-mail address: a local part, an "@" and a domain with at least one dot. Returns
 * null when valid and otherwise the message to show.
 */
public final class EmailValidator {

    private static final Pattern EMAIL =
            Pattern.compile("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}");

    private EmailValidator() {
    }

    public static String validate(String email) {
        if (TextUtils.isEmpty(email)) {
            return "O campo é obrigatório";
        }
        return EMAIL.matcher(email.trim()).matches() ? null : "O e-mail informado não é válido";
    }
}
