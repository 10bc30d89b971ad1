/*
 * Builds exponent and logarithm tables from powers of a generator modulo size, so multiply and
 * inverse become index arithmetic on logarithms. The shared instance uses size 929 and generator
 * 3; add, subtract, inverse and multiply use the fixed modulus 929 and period 928, matching that
 * instance.
 */
package math.galois;

import bits.Polynomial;

/**
 * Arithmetic in the prime field GF(929), using exponent and logarithm tables.
 */
public final class GaloisField {

    public static final GaloisField instance = new GaloisField(929, 3);

    public final int[] expTable;
    public final int[] logTable;

    public final Polynomial zeroPolynomial;
    public final Polynomial onePolynomial;

    public GaloisField(final int size, final int generator) {
        this.expTable = new int[size];
        this.logTable = new int[size];

        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x = (x * generator) % size;
        }

        // Stopping at size - 1 keeps every logarithm in 0..size-2, so log(1) stays 0 instead of
        // being overwritten by the wrapped power.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }

        this.zeroPolynomial = new Polynomial(this, new int[]{0});
        this.onePolynomial = new Polynomial(this, new int[]{1});
    }

    public int add(final int a, final int b) {
        return (a + b) % 929;
    }

    public int subtract(final int a, final int b) {
        // Adding 929 first keeps the result non-negative: subtract(2, 5) gives (929 - 3) % 929 =
        // 926.
        return (929 + (a - b)) % 929;
    }

    public Polynomial monomial(final int degree, final int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.zeroPolynomial;
        }
        final int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new Polynomial(this, coefficients);
    }

    public int inverse(final int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Example: log(3) is 1, so this reads expTable[927], which is 310, and 3 * 310 = 930 is 1
        // modulo 929.
        return this.expTable[(929 - this.logTable[a]) - 1];
    }

    public int multiply(final int a, final int b) {
        if ((a == 0) || (b == 0)) {
            return 0;
        }
        // Example: multiply(3, 3) adds logarithms 1 + 1 and reads expTable[2], which is 9.
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (928)];
    }

}
