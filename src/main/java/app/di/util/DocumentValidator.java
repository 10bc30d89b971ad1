/*
 * Validates the documents by stripping the mask, choosing CPF or CNPJ by digit count, and
 * recomputing both check digits from the digits before them. Both checks use modulus-11 weighted
 * sums. CPF uses checkDigit with straight descending weights, and CNPJ uses cnpjCheckDigit with
 * wrapping weights.
 */
package app.di.util;

import android.text.TextUtils;

import app.util.MaskUtils;

/**
 * Checks a CPF (11 digits) or a CNPJ (14 digits), masked or not, by their two check digits.
 * Returns null when valid and otherwise the message to show.
 */
public final class DocumentValidator {

    private DocumentValidator() {
    }

    public static String validate(String document) {
        if (TextUtils.isEmpty(document)) {
            return "O campo é obrigatório";
        }
        String digits = MaskUtils.digitsOnly(document);
        if (digits.length() == 11) {
            return isValidCpf(digits) ? null : "CPF inválido";
        }
        if (digits.length() == 14) {
            return isValidCnpj(digits) ? null : "CNPJ inválido";
        }
        return "Documento inválido";
    }

    /**
     * Each check digit is 11 minus the weighted sum mod 11 (0 when that is 10 or 11); the
     * weights run from 10 (then 11) down to 2. Eleven equal digits pass the sums but are no CPF.
     */
    static boolean isValidCpf(String cpf) {
        if (allSame(cpf)) {
            return false;
        }
        // The second sum covers ten digits, including the first check digit.
        return checkDigit(cpf, 9, 10) == cpf.charAt(9) - '0'
                && checkDigit(cpf, 10, 11) == cpf.charAt(10) - '0';
    }

    /**
     * The weights run from 5 (then 6) down to 2 and start again at 9.
     */
    static boolean isValidCnpj(String cnpj) {
        if (allSame(cnpj)) {
            return false;
        }
        return cnpjCheckDigit(cnpj, 12) == cnpj.charAt(12) - '0'
                && cnpjCheckDigit(cnpj, 13) == cnpj.charAt(13) - '0';
    }

    private static int checkDigit(String digits, int length, int firstWeight) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (firstWeight - i);
        }
        // A sum of 100 gives 100 % 11 = 1, then 11 - 1 = 10, which maps to 0. A sum of 97 leaves
        // 9, giving 2.
        int rest = 11 - sum % 11;
        return rest >= 10 ? 0 : rest;
    }

    private static int cnpjCheckDigit(String digits, int length) {
        int sum = 0;
        // length - 7 gives 5 for the 12-digit pass and 6 for the 13-digit pass, producing weights
        // 5..2 then 9..2, and 6..2 then 9..2.
        int weight = length - 7;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 2 ? 9 : weight - 1;
        }
        int rest = sum % 11;
        // Remainders 0 and 1 give 0. A sum of 90 leaves 2, giving 9.
        return rest < 2 ? 0 : 11 - rest;
    }

    private static boolean allSame(String digits) {
        for (int i = 1; i < digits.length(); i++) {
            if (digits.charAt(i) != digits.charAt(0)) {
                return false;
            }
        }
        return true;
    }
}
