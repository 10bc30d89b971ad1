/*
 * Static checks of masked phone text: each reduces the text with MaskUtils.digitsOnly, then tests
 * its length and fixed positions.
 */
package validation;

import android.text.TextUtils;

import app.util.MaskUtils;

/**
 * Checks of the phone fields, masked as (##) ####-#### (mode 5) or (##) #####-#### (mode 4).
 * Returns null when valid and otherwise the message to show.
 */
public final class PhoneValidator {

    private PhoneValidator() {
    }

    /**
     * Area code and number: 10 digits, or 11 for a mobile number; the area code cannot start
     * with 0.
     */
    public static String validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "O campo é obrigatório";
        }
        String digits = MaskUtils.digitsOnly(phone);
        // The length test comes first, so charAt(0) only runs on 10 or 11 characters; an 11-digit
        // number passes here whatever its third digit is.
        if ((digits.length() != 10 && digits.length() != 11) || digits.charAt(0) == '0') {
            return "O telefone informado não é válido";
        }
        return null;
    }

    /**
     * A mobile number: area code and 9 digits starting with 9.
     */
    public static String validateCellphone(String cellphone) {
        if (TextUtils.isEmpty(cellphone)) {
            return "O campo é obrigatório";
        }
        String digits = MaskUtils.digitsOnly(cellphone);
        // For digits such as 11987654321, index 2 is the digit after the two-digit area code, and
        // it must be 9.
        if (digits.length() != 11 || digits.charAt(0) == '0' || digits.charAt(2) != '9') {
            return "O celular informado não é válido";
        }
        return null;
    }
}
