/*
 * Pure string helpers with no state. unmask, unmaskMoney and digitsOnly strip masks back to plain
 * text, while maskCpf and maskCardNumber reduce the input to digits and lay them into a "#"
 * pattern through applyPattern.
 */
package app.util;

/**
 * Static helpers for the masked fields: the "#"-patterns that MaskedInputWatcher and
 * DocumentMaskWatcher write ("###.###.###-##", "(##) #####-####", "#####-###", ...) and the
 * currency text of mode 7 ("R$ 1.234,56").
 */
public final class MaskUtils {

    private MaskUtils() {
    }

    /**
     * Removes the mask characters (dot, dash, slash, parentheses, colon, spaces and the currency
     * sign), so "123.456.789-09" gives "12345678909" and "(11) 98765-4321" gives "11987654321";
     * the decimal comma of a money field becomes a point, so "R$ 4.500,00" gives "4500.00", which
     * the money fields' callers parse as a number. Letters and other characters are kept.
     */
    public static String unmask(String s) {
        // "R$" is removed as a whole first, since the character class holds neither of its
        // characters; dots go before the comma turns into a point, so the decimal point survives.
        return s.replace("R$", "").replaceAll("[.\\-/():\\s\\u00A0]", "").replace(',', '.');
    }

    /**
     * Keeps the digits only, e.g. "1234 5" gives "12345".
     */
    public static String digitsOnly(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /**
     * Turns the currency text of a money field into a plain decimal: "R$ 1.234,56" gives
     * "1234.56". The thousands dots go, the decimal comma becomes a dot.
     */
    public static String unmaskMoney(String s) {
        // Same order as unmask: the thousands dots are removed before the comma becomes a dot;
        // done the other way round, "1.234,56" would lose its decimal point.
        return s.replace("R$", "").replaceAll("[\\s\\u00A0]", "").replace(".", "").replace(",", ".");
    }

    /**
     * Masks a CPF as ###.###.###-##.
     */
    public static String maskCpf(String cpf) {
        // Digits are taken first, so masked or partly masked input is laid out afresh; digits
        // beyond the eleventh are dropped because the pattern ends there.
        return applyPattern("###.###.###-##", digitsOnly(cpf));
    }

    /**
     * Masks a card number in the groups of MaskedInputWatcher mode 14: 4-6-5 when it starts with
     * 3, else 4-4-4-4.
     */
    public static String maskCardNumber(String cardNumber) {
        String digits = digitsOnly(cardNumber);
        return applyPattern(digits.startsWith("3") ? "#### ###### #####" : "#### #### #### ####", digits);
    }

    /**
     * Fills each '#' with the next digit and copies the other characters; stops when the digits
     * run out, so a short input gets no trailing separator.
     */
    private static String applyPattern(String pattern, String digits) {
        StringBuilder masked = new StringBuilder();
        int i = 0;
        for (char style : pattern.toCharArray()) {
            if (i >= digits.length()) {
                break;
            }
            if (style == '#') {
                // "#####-###" with "123456" gives "12345-6", while with "12345" the loop stops at
                // the dash. A leading literal, such as a "(", is not written when there are no
                // digits.
                masked.append(digits.charAt(i++));
            } else {
                masked.append(style);
            }
        }
        return masked.toString();
    }
}
