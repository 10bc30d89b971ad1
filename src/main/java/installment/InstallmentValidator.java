/*
 * Runs three checks in order (empty, numeric, range) and returns the message of the first one that
 * fails.
 */
package installment;

import android.text.TextUtils;

/**
 * Checks a number of installments against the range the screen allows. Returns null when valid
 * and otherwise the message to show.
 */
public final class InstallmentValidator {

    private InstallmentValidator() {
    }

    public static String validate(String installments, int min, int max) {
        if (TextUtils.isEmpty(installments)) {
            return "O campo é obrigatório";
        }
        int value;
        try {
            // A field of only spaces passes the empty check, trims to "" and gets the not-valid
            // message. So does a number beyond int range.
            value = Integer.parseInt(installments.trim());
        } catch (NumberFormatException e) {
            return "O número de parcelas não é válido";
        }
        // Both bounds are inclusive: with min 1 and max 12, 12 passes and 13 fails.
        if (value < min || value > max) {
            return "O número de parcelas deve ser entre " + min + " e " + max;
        }
        return null;
    }
}
