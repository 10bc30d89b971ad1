/*
 * Converts text, digit runs and raw bytes into base-900 values, appended as chars to a
 * StringBuilder. encodeText first turns characters into base-30 values under four sub-modes, using
 * the index tables built in the static initializer. It returns the sub-mode it ends in, so a later
 * call can continue from it. encodeNumeric and encodeBytes do not use sub-modes.
 */
package app.textcodec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextCodec {
    public static final Charset latin1Charset;

    public static final byte[] alphaTable = {};

    public static final byte[] mixedTable = {};

    /**
     * Maps a character code below 128 to its position in the matching table, or -1 when absent.
     * Every lookup needs a char below 128, or it throws ArrayIndexOutOfBoundsException.
     */
    public static final byte[] alphaIndex = new byte[128];

    public static final byte[] mixedIndex = new byte[128];

    static {
        latin1Charset = StandardCharsets.ISO_8859_1;
        int count;
        int opCode;

        // Filled with -1 first so that codes missing from the table read as absent. The b > 0 test
        // skips zero and negative bytes, and Java bytes above 127 are negative, so every index
        // stored fits the 128-entry array.
        Arrays.fill(alphaIndex, (byte) -1);
        for (opCode = 0, count = TextCodec.alphaTable.length; opCode < count; opCode++) {
            byte b = TextCodec.alphaTable[opCode];
            if (b > 0) {
                TextCodec.alphaIndex[b] = (byte) opCode;
            }
        }
        Arrays.fill(mixedIndex, (byte) -1);
        for (opCode = 0, count = TextCodec.mixedTable.length; opCode < count; opCode++) {
            byte b = TextCodec.mixedTable[opCode];
            if (b > 0) {
                TextCodec.mixedIndex[b] = (byte) opCode;
            }
        }

    }

    public static boolean isLowerAlpha(final char c) {
        return (c == ' ' || (c >= 97 && c <= 122));
    }

    public static boolean isMixedChar(final char c) {
        return TextCodec.alphaIndex[c] != -1;
    }

    public static boolean isUpperAlpha(final char c) {
        return (c == ' ' || (c >= 65 && c <= 90));
    }

    public static boolean isDigit(final char c) {
        return c >= '0' && c <= '9';
    }

    // Groups of six bytes become five base-900 values; the remaining bytes are appended one by one.
    public static void encodeBytes(final byte[] byteArray, final int start, final int count, final int startMode, final StringBuilder sb) {
        // The first value depends on count and startMode: 913 for a single byte with startMode 0,
        // 924 when count is a multiple of 6, and 901 otherwise; count 7 gives 901.
        sb.append((char)((count == 1 && startMode == 0) ? 913 : ((count % 6 == 0) ? 924 : 901)));

        int i = start;
        if (count >= 6) {
            final char[] chars = new char[5];
            int j = start;
            // Six bytes form a 48-bit value, which fits in a long and stays below 900 to the fifth
            // power, so five base-900 digits hold it. The digits are computed least significant
            // first and appended most significant first; bytes 0,0,0,0,0,1 yield 0,0,0,0,1.
            while (start + count - j >= 6) {
                long value = 0L;
                for (int k = 0; k < 6; ++k) {
                    value = (value << 8) + (byteArray[j + k] & 0xFF);
                }
                for (int l = 0; l < 5; ++l) {
                    chars[l] = (char)(value % 900L);
                    value /= 900L;
                }
                for (int index = 4; index >= 0; --index) {
                    sb.append(chars[index]);
                }
                j += 6;
            }
            i = j;
        }
        // Bytes left after the last full group of six are appended one value per byte, with the
        // sign removed by & 0xFF.
        for (int pos = i; pos < start + count; ++pos) {
            sb.append((char)(byteArray[pos] & 0xFF));
        }
    }

    // Chunks of up to 44 digits, prefixed with "1", are written as base-900 values.
    public static void encodeNumeric(final String text, final int start, final int count, final StringBuilder sb) {
        final StringBuilder digits = new StringBuilder(count / 3 + 1);
        final BigInteger divisor = BigInteger.valueOf(900L);
        final BigInteger zero = BigInteger.valueOf(0L);
        for (int i = 0; i < count; i += 44) {
            digits.setLength(0);
            final int min = Math.min(44, count - i);
            // The leading "1" keeps leading zeros from vanishing in the BigInteger. The chunk
            // "007" becomes 1007, whose remainders are 107 then 1, appended as 1, 107. Count 50 is
            // encoded as separate chunks of 44 and 6 digits, and count 0 appends nothing.
            BigInteger bigInteger = new BigInteger("1" + text.substring(start + i, start + i + min));
            do {
                digits.append((char)bigInteger.mod(divisor).intValue());
                bigInteger = bigInteger.divide(divisor);
            } while (!bigInteger.equals(zero));
            for (int j = digits.length() - 1; j >= 0; --j) {
                sb.append(digits.charAt(j));
            }
        }
    }

    // Writes base-30 values per sub-mode, switching modes as needed, then packs them in pairs.
    public static int encodeText(final CharSequence sequence, final int start, final int count, final StringBuilder sb, int submode) {
        final StringBuilder encoded = new StringBuilder(count);
        int i = 0;
        // The first character is read before count is checked, so count must be at least 1. Each
        // continue re-reads the same character under the new sub-mode, because i only advances at
        // the end of the loop.
        while (true) {
            char c = sequence.charAt(start + i);
            switch (submode) {
                case 0: {
                    if (isUpperAlpha(c)) {
                        if (c == ' ') {
                            encoded.append('\u001a');
                        } else {
                            encoded.append((char) (c - 'A'));
                        }
                    } else {
                        if (isLowerAlpha(c)) {
                            encoded.append('\u001b');
                            submode = 1;
                            continue;
                        }
                        if (isMixedChar(c)) {
                            encoded.append('\u001c');
                            submode = 2;
                            continue;
                        }
                        encoded.append('\u001d');
                        encoded.append((char) TextCodec.mixedIndex[c]);
                    }
                    break;
                }
                case 1: {
                    if (isLowerAlpha(c)) {
                        if (c == ' ') {
                            encoded.append('\u001a');
                        } else {
                            encoded.append((char) (c - 'a'));
                        }
                    } else if (isUpperAlpha(c)) {
                        // In sub-mode 1 an upper-case letter is written as 27 followed by its
                        // letter value, and the code stays in sub-mode 1.
                        encoded.append('\u001b');
                        encoded.append((char) (c - 'A'));
                    } else {
                        if (isMixedChar(c)) {
                            encoded.append('\u001c');
                            submode = 2;
                            continue;
                        }
                        encoded.append('\u001d');
                        encoded.append((char) TextCodec.mixedIndex[c]);
                    }
                    break;
                }
                case 2: {
                    if (isMixedChar(c)) {
                        encoded.append((char) TextCodec.alphaIndex[c]);
                    } else if (isUpperAlpha(c)) {
                        encoded.append('\u001c');
                        submode = 0;
                        continue;
                    } else if (isLowerAlpha(c)) {
                        encoded.append('\u001b');
                        submode = 1;
                        continue;
                    } else {
                        // Switches to sub-mode 3 only when the next character also has a
                        // mixedIndex entry; otherwise the single character is written as 29
                        // followed by its index.
                        if (start + i + 1 < count && TextCodec.mixedIndex[sequence.charAt(start + i + 1)] != -1) {
                            encoded.append('\u0019');
                            submode = 3;
                            continue;
                        }
                        encoded.append('\u001d');
                        encoded.append((char) TextCodec.mixedIndex[c]);
                    }
                    break;
                }
                default: {
                    // Stays in sub-mode 3 while characters have a mixedIndex entry. On any other
                    // character it writes 29, falls back to sub-mode 0 and re-reads the character
                    // there.
                    if (TextCodec.mixedIndex[c] != -1) {
                        encoded.append((char) TextCodec.mixedIndex[c]);
                    } else {
                        encoded.append('\u001d');
                        submode = 0;
                        continue;
                    }
                    break;
                }
            }
            if (++i >= count) {
                break;
            }
        }
        final int length = encoded.length();
        char c = '\0';
        // Each pair of base-30 values becomes one value, high*30+low, so 7 then 4 give 214. An odd
        // leftover value is padded with 29, so a lone 5 gives 179.
        for (int j = 0; j < length; ++j) {
            if (j % 2 != 0) {
                c = (char)(encoded.charAt(j) + c * '\u001e');
                sb.append(c);
            } else {
                c = encoded.charAt(j);
            }
        }
        if (length % 2 != 0) {
            sb.append((char)(c * '\u001e' + '\u001d'));
        }
        return submode;
    }
}
