/*
 * Static Renavam check: it normalizes the digits, then compares the last one with a mod-11 check
 * digit of the first ten.
 */
package vehicle;

import android.text.TextUtils;

import app.util.MaskUtils;

/**
 * Checks a vehicle's Renavam: 11 digits (older 9-digit numbers are padded with zeros on the
 * left) whose last digit is the check digit of the first ten. Returns null when valid and
 * otherwise the message to show.
 */
public final class RenavamValidator {

    private RenavamValidator() {
    }

    public static String validate(String renavam) {
        if (TextUtils.isEmpty(renavam)) {
            return "O campo é obrigatório";
        }
        String digits = MaskUtils.unmask(renavam);
        // Nine digits such as 123456789 become 00123456789 before the length check.
        if (digits.matches("\\d{9}")) {
            digits = "00" + digits;
        }
        if (!digits.matches("\\d{11}")) {
            return "O Renavam informado não é válido";
        }
        // The first ten digits, read from the right, are weighted 2 to 9 and then 2 and 3.
        int[] weights = {3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        // For 12345678901 the weighted sum is 231 and 2310 % 11 is 0, so only 12345678900 passes;
        // a result of 10 counts as 0.
        int check = (sum * 10) % 11;
        if (check == 10) {
            check = 0;
        }
        return check == digits.charAt(10) - '0' ? null : "O Renavam informado não é válido";
    }
}
