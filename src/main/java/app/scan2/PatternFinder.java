/*
 * Base for ZXing one-dimensional readers that keeps reusable count and score buffers plus static
 * helpers over stripe-width counts. findBestPattern returns the first reference pattern close
 * enough to the measured counts. decrementSmallest and incrementLargest adjust one count chosen by
 * its error value, and isValidRatio checks the proportions of four counts.
 */
package app.scan2;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

/**
 * Classe abstrata para auxiliar na localização de códigos de barras com base na frequência relativa de
 * faixas pretas e brancas ao longo de uma linha.
 */
public abstract class PatternFinder extends OneDReader {
    public final int[] stateCounts = new int[4];
    public final int[] patternCounts = new int[8];
    public final float[] scores = new float[4];
    public final float[] distances = new float[4];

    /**
     * Sized from patternCounts, so it must be declared after it: instance initializers run in
     * source order, and 8 / 2 gives 4.
     */
    public final int[] firstHalfCounts = new int[patternCounts.length / 2];
    public final int[] secondHalfCounts = new int[patternCounts.length / 2];

    /** Retorna o índice do primeiro padrão cuja variância fica abaixo do limite. */
    public static int findBestPattern(int[] counters, int[][] patterns) throws NotFoundException {
        for (int index = 0; index < patterns.length; index++) {
            // patternMatchVariance returns positive infinity when any single bar varies by more
            // than 0.45, so such a pattern can never pass the 0.2 bound on the overall variance.
            if (OneDReader.patternMatchVariance(counters, patterns[index], 0.45F) < 0.2F) {
                return index;
            }
        }
        // Thrown when patterns is empty or no pattern passes.
        throw NotFoundException.getNotFoundInstance();
    }

    public static void decrementSmallest(int[] counts, float[] errors) {
        int smallestIndex = 0;
        float smallest = errors[0];
        // Ties keep the earliest index because the comparison is strict; errors needs at least
        // counts.length entries.
        for (int index = 1; index < counts.length; index++) {
            if (errors[index] < smallest) {
                smallest = errors[index];
                smallestIndex = index;
            }
        }
        counts[smallestIndex]--;
    }

    public static void incrementLargest(int[] counts, float[] errors) {
        int largestIndex = 0;
        float largest = errors[0];
        for (int index = 1; index < counts.length; index++) {
            // Mirrors decrementSmallest: the first index with the largest error wins a tie.
            if (errors[index] > largest) {
                largest = errors[index];
                largestIndex = index;
            }
        }
        counts[largestIndex]++;
    }

    public static boolean isValidRatio(int[] counts) {
        int firstTwo = counts[0] + counts[1];
        // If every count is zero, the float division gives NaN, both comparisons fail and the
        // method returns false. Example {4,4,1,1}: 8 / 10 = 0.8 lies inside the range, and max 4 <
        // 10 × min 1, so the result is true.
        float ratio = (float) firstTwo / (counts[2] + firstTwo + counts[3]);
        if (ratio >= 0.7916667F && ratio <= 0.89285713F) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int count : counts) {
                if (count > max) {
                    max = count;
                }
                if (count < min) {
                    min = count;
                }
            }
            // A zero count makes min 0, so this test fails; for example, {4,4,0,1} passes the
            // ratio at 8/9 but is rejected here.
            if (max < min * 10) {
                return true;
            }
        }
        return false;
    }
}
