/*
 * Empty input gets the required-field message; any other input must unmask to exactly eight
 * digits.
 */
package app.validation;

import android.text.TextUtils;

import app.util.MaskUtils;

/**
 * Checks a CEP, masked as #####-### (mode 6): eight digits. Returns null when valid and
 * otherwise the message to show.
 */
public final class PostalCodeValidator {

    private PostalCodeValidator() {
    }

    public static String validate(String postalCode) {
        if (TextUtils.isEmpty(postalCode)) {
            return "O campo é obrigatório";
        }
        // unmask drops the dash and spaces, so "12345-678" passes; letters are kept, so input with
        // letters fails.
        return MaskUtils.unmask(postalCode).matches("\\d{8}") ? null : "CEP inválido";
    }
}
