/*
 * Upper-cases only the first character, with the pt-BR locale, and keeps the rest as given; null
 * and empty text come back unchanged.
 */
package app.util;

import java.util.Locale;

/**
 * Formats the short month names of DateFormatSymbols for the month lists: "jan" becomes "Jan".
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String format(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(new Locale("pt", "BR")) + text.substring(1);
    }
}
