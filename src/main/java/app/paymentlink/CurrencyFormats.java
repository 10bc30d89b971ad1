/*
 * Builds a currency NumberFormat for the locale given by a language and country code pair.
 */
package app.paymentlink;

import java.text.NumberFormat;
import java.util.Locale;

public final class CurrencyFormats {

    public static NumberFormat getCurrencyFormat(String language, String country) {
        final Locale locale = new Locale(language, country);
        return NumberFormat.getCurrencyInstance(locale);
    }
}
