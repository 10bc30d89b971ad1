/*
 * Strips card number text down to its digits.
 */
package util;

/**
 * Card number text helpers.
 */
public final class CardNumbers {

    private CardNumbers() {
    }

    /** The digits of the text in their order, e.g. "4111 1111-1111" gives "411111111111". */
    public static String digitsOnly(String text) {
        StringBuilder digits = new StringBuilder(text.length());
        // Character.isDigit also accepts non-ASCII Unicode digits; text must not be null, since
        // its length is read first.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
