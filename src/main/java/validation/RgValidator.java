/*
 * Static format check of an RG after MaskUtils.unmask; no check digit is computed.
 */
package validation;

import android.text.TextUtils;

import app.util.MaskUtils;

/**
 * Checks an RG, masked as ##.###.###-# (mode 12): digits, of which the last may be an X (the
 * check digit 10), 5 to 14 characters without the mask. Returns null when valid and otherwise
 * the message to show.
 */
public final class RgValidator {

    private RgValidator() {
    }

    public static String validate(String rg) {
        if (TextUtils.isEmpty(rg)) {
            return "O campo é obrigatório";
        }
        // matches needs the whole string to fit, so 12345678X passes while 1234 and X2345678 fail.
        return MaskUtils.unmask(rg).matches("\\d{4,13}[\\dXx]") ? null : "O RG informado não é válido";
    }
}
