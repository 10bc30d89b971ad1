/*
 * Finds two guard markers in a binary image by matching the widths of runs of set and unset pixels
 * along rows. findFinderPatterns calls scanPattern once with startPattern and once with
 * endPattern. scanPattern finds the first matching row, climbs to the marker's top and then
 * follows it down to its bottom. findGuardPattern tests a single row, and patternMatchVariance
 * scores its runs against the expected widths. Each hit becomes an eight-slot ResultPoint array.
 * In tryHarder mode scanning resumes to the right of each hit, and then below all earlier hits,
 * until a fresh pass finds nothing or the rows run out.
 */
package app.barcode;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.zxing.common.BitMatrix;


public final class PatternFinder {

    /**
     * scanPattern returns top-left, top-right, bottom-left and bottom-right, in that order. These
     * indices put the start marker's left edge at top and bottom in slots 0 and 1, and its right
     * edge in slots 4 and 5.
     */
    public static final int[] sideOrderA = new int[]{0, 4, 1, 5}; // slots filled from the startPattern scan
    /**
     * For the end marker, top-left goes to slot 6, top-right to 2, bottom-left to 7 and
     * bottom-right to 3, so slots 2 and 3 hold its right edge at top and bottom.
     */
    public static final int[] sideOrderB = new int[]{6, 2, 7, 3}; // slots filled from the endPattern scan

    /**
     * Relative run widths, alternating set and unset pixels and starting with a set run: 17 units
     * for the start marker and 18 for the end marker.
     */
    public static final int[] startPattern = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] endPattern = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * Returns the accepted eight-slot arrays in discovery order; without tryHarder it returns at
     * most one. A slot stays null when its marker was not found, but an array is kept only if slot
     * 0 or slot 3 is set.
     */
    public static List<ResultPoint[]> findFinderPatterns(boolean tryHarder, BitMatrix image) {
        // raw list: it holds ResultPoint arrays
        List patterns = new ArrayList<>();
        int nextLine = 0;
        while (true) {
            int scanStartX = 0;
            boolean scannedAll = false;
            while (true) {
                int height = image.getHeight();
                if (nextLine >= height) {
                    return patterns;
                }
                int width = image.getWidth();
                ResultPoint[] points = new ResultPoint[8];
                ResultPoint[] startPoints = scanPattern(image, height, width, nextLine, scanStartX, startPattern);
                for (int i = 0; i < sideOrderA.length; i++) {
                    points[sideOrderA[i]] = startPoints[i];
                }
                int endLine;
                // The end marker is searched from the start marker's top-right corner on its top
                // row, so it is sought to the right of it. With no start marker, the end scan
                // starts at the current row and x.
                if (points[4] != null) {
                    scanStartX = (int) points[4].getX();
                    endLine = (int) points[4].getY();
                } else {
                    endLine = nextLine;
                }
                ResultPoint[] endPoints = scanPattern(image, height, width, endLine, scanStartX, endPattern);
                for (int i = 0; i < sideOrderB.length; i++) {
                    points[sideOrderB[i]] = endPoints[i];
                }
                // Neither marker was found in this pass. After at least one hit in try-harder
                // mode, scanning restarts at column 0, five rows under the lowest bottom edge
                // recorded so far; otherwise it ends here.
                if (points[0] == null && points[3] == null) {
                    if (scannedAll) {
                        // continue below the lowest pattern found so far
                        for (ResultPoint[] found : (List<ResultPoint[]>) patterns) {
                            if (found[1] != null) {
                                nextLine = (int) Math.max(nextLine, found[1].getY());
                            }
                            if (found[3] != null) {
                                nextLine = Math.max(nextLine, (int) found[3].getY());
                            }
                        }
                        nextLine += 5;
                        break;
                    }
                    return patterns;
                }
                patterns.add(points);
                if (!tryHarder) { // when not in 'try-harder' mode we are done
                    return patterns;
                }
                // Resume on the same row from the right edge of the end marker, or of the start
                // marker if no end marker was found, so that the next pass looks further right.
                ResultPoint last;
                if (points[2] != null) {
                    scanStartX = (int) points[2].getX();
                    last = points[2];
                } else {
                    scanStartX = (int) points[4].getX();
                    last = points[4];
                }
                nextLine = (int) last.getY();
                scannedAll = true;
            }
        }
    }

    /**
     * Returns one marker's corners as top-left, top-right, bottom-left, bottom-right, or all
     * nulls. The counters array is scratch space reused by every findGuardPattern call and sized
     * to the pattern.
     */
    public static ResultPoint[] scanPattern(
            final BitMatrix image,
            final int height,
            final int width,
            int lookForY,
            int scanStartX,
            final int[] finderPattern
    ) {
        ResultPoint[] patterns = new ResultPoint[4];
        int[] counters = new int[finderPattern.length];
        boolean found;
        // Probe every fifth row from lookForY downward; the first matching row stops the probe.
        while (true) {
            if (lookForY >= height) {
                found = false;
                break;
            }
            int[] guardRange = findGuardPattern(image, scanStartX, lookForY, width, false, finderPattern, counters);
            if (guardRange != null) {
                // move up while the pattern still matches
                while (lookForY > 0) {
                    lookForY--;
                    int[] tmp = findGuardPattern(image, scanStartX, lookForY, width, false, finderPattern, counters);
                    if (tmp == null) {
                        lookForY++; // step back down to the last matching row
                        break;
                    }
                    guardRange = tmp;
                }
                float y = lookForY;
                patterns[0] = new ResultPoint(guardRange[0], y);
                patterns[1] = new ResultPoint(guardRange[1], y);
                found = true;
                break;
            }
            lookForY += 5;
        }
        // Without a hit, lookForY is at least height, so endY - lookForY is 1 and the size check
        // below leaves every slot null.
        int endY = lookForY + 1;
        if (found) {
            int[] startPos = new int[]{(int) patterns[0].getX(), (int) patterns[1].getX()};
            int badLines = 0;
            // Follow the marker down, seeding each row's search at the last accepted left edge. A
            // row counts only if both edges moved by under 5 pixels. Up to 26 consecutive rows may
            // miss without ending the marker.
            for (; endY < height; endY++) {
                int[] tmp = findGuardPattern(image, startPos[0], endY, width, false, finderPattern, counters);
                if (tmp != null && Math.abs(startPos[0] - tmp[0]) < 5 && Math.abs(startPos[1] - tmp[1]) < 5) {
                    startPos = tmp;
                    badLines = 0; // reset bad line counter
                } else {
                    if (badLines > 25) { // too many non-matching rows: the marker has ended
                        break;
                    }
                    badLines++;
                }
            }
            // Back up over the trailing misses and the row that ended the loop. For example, with
            // the last match at row 200 and rows 201 to 227 missing, the break comes at 227 with
            // badLines 26, so endY = 227 - 27 = 200. If the image ends first, the same sum lands
            // on the last match.
            endY -= badLines + 1;
            float y = endY;
            patterns[2] = new ResultPoint(startPos[0], y);
            patterns[3] = new ResultPoint(startPos[1], y);
        }
        // A marker's bottom row must be at least 10 rows below its top row. A top of 100 and a
        // bottom of 105 gives 5, so that marker is dropped.
        if (endY - lookForY < 10) { // too short to be a valid pattern
            Arrays.fill(patterns, null);
        }
        return patterns;
    }

    /**
     * Scans one row from startX and returns {first x of the pattern, x where it ends}, or null.
     * With lookForBlack false, the first counted run is of set pixels.
     */
    public static int[] findGuardPattern(
            BitMatrix image,
            int startX,
            int lookForY,
            int width,
            boolean lookForBlack,
            final int[] pattern,
            final int[] counters
    ) {
        Arrays.fill(counters, 0, counters.length, 0);
        int x = startX;

        // step back over at most a few set pixels to the left
        int patternStart = 0;
        int patternRunsPerSide = 3;
        // Back off left over at most three set pixels, stopping at column 0 or at an unset pixel,
        // so a seed that lands slightly inside the first run still catches its left edge.
        while (image.get(x, lookForY) && x > 0) {
            if (patternStart++ >= patternRunsPerSide)
                break;
            x--;
        }

        final int length = pattern.length;
        int counterPosition = 0;
        int patternStart2 = x;

        for (; x < width; x++) {
            // A pixel unlike lookForBlack extends the current run. A pixel equal to it closes the
            // run and flips lookForBlack, so the counters alternate in color.
            if (image.get(x, lookForY) != lookForBlack) {
                counters[counterPosition]++;
            } else {
                // All runs are filled, so test them; a score under 0.42, with a per-run limit of
                // 0.8 units, is a match. On a miss, dropping two runs (one of each color) keeps
                // the colors aligned with the pattern, and the start slides right by their widths.
                if (counterPosition == length - 1) {
                    if (patternMatchVariance(counters, pattern, .8f) < .42f) {
                        return new int[]{patternStart2, x};
                    }
                    // drop the first two runs and keep searching
                    patternStart2 += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, length - 2);
                    counters[length - 2] = 0;
                    counters[length - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that closed the previous run opens the next one.
                counters[counterPosition] = 1;
                lookForBlack = !lookForBlack;
            }
        }
        // The row ended while the last run was still open, so test it too, with the match ending
        // at the last column.
        if (counterPosition == length - 1) {
            if (patternMatchVariance(counters, pattern, .8f) < .42f) {
                return new int[]{patternStart2, x - 1};
            }
        }
        return null;
    }

    /**
     * Scores how far the runs deviate from the pattern, as total absolute error per pixel;
     * infinity means rejected. The pattern needs at least counters.length entries.
     */
    public static float patternMatchVariance(int[] counters, final int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) // if its shorter -> forget it
            return Float.POSITIVE_INFINITY;

        // Example: counters 8,2,1,1,1,1,1,2 against startPattern give 17 pixels over 17 units, so
        // the unit is 1.0 and the limit is 0.8. The second run is off by 1, so the result is
        // infinity. Doubling every startPattern width gives a unit of 2.0 and a score of 0.
        float unitBarWidth = (float) total / patternLength;
        maxIndividualVariance *= unitBarWidth;

        float totalVariance = 0.0f;
        // reject as soon as one run strays too far from its scaled pattern width
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }

}
