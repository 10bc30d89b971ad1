/*
 * Static format check of a vehicle plate.
 */
package vehicle;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Checks a vehicle plate, with or without the dash: three letters and four digits (ABC-1234) or
 * the Mercosul form with a letter in the fifth place (ABC1D23). Returns null when valid and
 * otherwise the message to show.
 */
public final class PlateValidator {

    private PlateValidator() {
    }

    public static String validate(String plate) {
        if (TextUtils.isEmpty(plate)) {
            return "O campo é obrigatório";
        }
        // Only dashes and outer spaces are removed, and case is folded with the root locale. So
        // "abc-1d23" becomes ABC1D23 and passes, while a plate with an inner space fails.
        String value = plate.replace("-", "").trim().toUpperCase(Locale.ROOT);
        return value.matches("[A-Z]{3}\\d[A-Z0-9]\\d{2}") ? null : "A placa informada não é válida";
    }
}
