/*
 * Only the constructor has logic: it rejects an empty array and strips leading zeros; both fields
 * are public and final.
 */
package bits;

import math.galois.GaloisField;

/**
 * A polynomial over a GaloisField; coefficients run from the highest degree down to the constant,
 * and leading zeros are dropped, so the zero polynomial is {0}.
 */
public final class Polynomial {

    public final GaloisField field;
    public final int[] coefficients;

    public Polynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int firstNonZero = 0;
        // The loop stops at the last index, so an all-zero array keeps one zero: {0,0} gives {0},
        // and {0,0,3,1} gives {3,1}.
        while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        // With no leading zero the caller's array is kept itself, not copied.
        this.coefficients = firstNonZero == 0
                ? coefficients
                : java.util.Arrays.copyOfRange(coefficients, firstNonZero, coefficients.length);
    }
}
