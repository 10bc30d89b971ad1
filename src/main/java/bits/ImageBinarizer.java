/*
 * Converts a grayscale luminance image into black and white bits for ZXing barcode decoding.
 * Images of at least 40×40 are thresholded per 8×8 block against the mean black point of the
 * surrounding 5×5 blocks. Smaller images get one global threshold from a histogram of four sampled
 * rows. The whole-image result is cached in binaryMatrix, while single rows are thresholded from
 * their own histogram after a sharpening filter. The row buffer and the 32-bucket histogram are
 * instance state reused by every histogram pass, so prepareBuffers must run before they are
 * filled.
 */
package bits;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import com.google.zxing.Binarizer;

public final class ImageBinarizer extends Binarizer {

    public static final byte[] EMPTY_BYTES = new byte[0];

    public byte[] rowBuffer = EMPTY_BYTES;
    /**
     * One bucket per 8 luminance levels (pixel >> 3), so 256 levels fit into 32 buckets.
     */
    public final int[] histogram = new int[32];
    /**
     * Filled by the first successful getBlackMatrix call; later calls return it without reading
     * the source again.
     */
    public BitMatrix binaryMatrix;

    public ImageBinarizer(LuminanceSource source) {
        super(source);
    }

    /**
     * Finds two well-separated peaks in a bucket histogram and returns the deepest valley between
     * them as a luminance threshold. Throws NotFoundException when the peaks are too close. An
     * all-zero histogram also throws, because both peaks land at bucket 0.
     */
    public static int findThresholdFromHistogram(int[] ch) throws NotFoundException {
        int firstPeak = 0,
            farPeak = 0,
            secondMax = 0,
            farPeakPos = 0,
            farPeakScore = 0;
        final int buckets = ch.length;
        for (int i = 0; i < buckets; i++) {
            if (ch[i] > firstPeak) {
                firstPeak = ch[i];
                farPeak = i;
            }
            // Both tests compare against the same running maximum, so secondMax ends equal to the
            // tallest bucket's count.
            if (ch[i] > secondMax) {
                secondMax = ch[i];
            }
        }
        for (int i = 0; i < buckets; i++) {
            // The second peak favours buckets that are both tall and far from the first: a count
            // of 10 at distance 5 scores 250, which beats a count of 40 at distance 2, scoring
            // 160.
            int dist = i - farPeak, val = ch[i] * dist * dist;
            if (val > farPeakScore) {
                farPeakPos = i;
                farPeakScore = val;
            }
        }
        // make farPeak the higher of the two peak positions
        if (farPeak <= farPeakPos) {
            int tmp = farPeak;
            farPeak = farPeakPos;
            farPeakPos = tmp;
        }
        // peaks too close together: no usable contrast
        if (farPeak - farPeakPos <= buckets / 16) {
            throw NotFoundException.getNotFoundInstance();
        }

        int thrPos = farPeak - 1, thrVal = -1;
        for (int i = farPeak - 1; i > farPeakPos; i--) {
            // The valley score grows with distance from the dark peak, distance from the light
            // peak and how far the bucket falls below the maximum count. No term is negative, so
            // the first candidate always replaces the -1 start.
            int dist = i - farPeakPos,
                    val = dist * dist * (farPeak - i) * (secondMax - ch[i]);
            if (val > thrVal) {
                thrPos = i;
                thrVal = val;
            }
        }
        // Converts the bucket back to luminance, so bucket 12 gives threshold 96.
        return thrPos << 3;
    }

    /**
     * The buffer only grows, so a narrower later width reuses the larger array; the histogram is
     * zeroed each time so that counts never carry over between calls.
     */
    public final void prepareBuffers(int width) {
        if (rowBuffer.length < width) {
            rowBuffer = new byte[width];
        }
        for (int i = 0; i < 32; i++) {
            histogram[i] = 0;
        }
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (binaryMatrix != null) {
            return binaryMatrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth(), height = source.getHeight();
        BitMatrix result;
        // 40 pixels yield at least 5 blocks in each direction, which the 5×5 window below needs.
        if (width >= 40 && height >= 40) { // use region-based binarization
            byte[] matrix = source.getMatrix();
            // Rounds up: width 100 gives 12 full blocks plus one for the last 4 columns, 13 in
            // all.
            int subWidth = width >> 3;
            if ((width & 7) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & 7) != 0) {
                subHeight++;
            }
            // The last, partial block is moved back to start 8 pixels from the edge. For width
            // 100, block 12 starts at 92 and overlaps its neighbour instead of reading past the
            // row.
            int maxYOffset = height - 8;
            int maxXOffset = width - 8;
            int[][] blackPoints = new int[subHeight][subWidth];
            for (int y = 0; y < subHeight; y++) {
                int yoffset = y << 3;
                if (yoffset > maxYOffset) {
                    yoffset = maxYOffset;
                }
                for (int x = 0; x < subWidth; x++){
                    int xoffset = x << 3;
                    if (xoffset > maxXOffset) {
                        xoffset = maxXOffset;
                    }
                    int offset = yoffset * width + xoffset;
                    int sum = 0, min = 255, max = 0;
                    for (int yy = 0; yy < 8; yy++) {
                        for (int xx = 0; xx < 8; xx++) {
                            int pixel = matrix[offset + xx] & 0xFF;
                            sum += pixel;
                            if (pixel < min) {
                                min = pixel;
                            }
                            if (pixel > max) {
                                max = pixel;
                            }
                        }
                        // Once a row pushes the range past 24 the block counts as having contrast;
                        // the remaining rows are only summed for the average, and min and max stop
                        // updating.
                        if (max - min > 24) {
                            for (++yy, offset += width; yy < 8; yy++, offset += width) {
                                for (int xx = 0; xx < 8; xx++) {
                                    sum += matrix[offset + xx] & 0xFF;
                                }   
                            }
                            break;  
                        }
                        offset += width;
                    }
                    // Divides by the 64 pixels of the block.
                    int average = sum >> 6;
                    
                    // Flat blocks take half their minimum as black point. That value is raised to
                    // the weighted mean of the upper, left (counted twice) and upper-left
                    // neighbours when the minimum lies below that mean.
                    if (max - min <= 24) {
                        average = min / 2;
                        if (y > 0 && x > 0) {
                            int averageNeighborBlackPoint =
                                  (blackPoints[y - 1][x] + 2 * blackPoints[y][x - 1] + blackPoints[y - 1][x - 1]) / 4;
                            if (min < averageNeighborBlackPoint) {
                                average = averageNeighborBlackPoint;
                            }
                        }
                    }
                    blackPoints[y][x] = average;
                }
            }
            result = new BitMatrix(width, height);
            

            for (int y = 0; y < subHeight; y++) {
                int yoffset = y << 3;
                if (yoffset > maxYOffset) {
                    yoffset = maxYOffset;
                }
                // Clamps the window centre to [2, subHeight-3] so rows top-2 to top+2 stay inside
                // blackPoints; edge blocks share the window of their inner neighbour.
                int top = y < 2 ? 2 : y <= subHeight - 3 ? y : subHeight - 3;
                for (int x = 0; x < subWidth; x++) {
                    int xoffset = x << 3;
                    if (xoffset > maxXOffset) {
                        xoffset = maxXOffset;
                    }
                    int left = x < 2 ? 2 : x <= subWidth - 3 ? x : subWidth - 3;
                    int sum = 0;
                    for (int z = -2; z <= 2; z++) {
                        int[] blackRow = blackPoints[top + z];
                        sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] +
                              blackRow[left + 1] + blackRow[left + 2];
                    }
                    int average = sum / 25;
                    int offset = yoffset * width + xoffset;
                    for (int yy = 0; yy < 8; yy++, offset += width) {
                        for (int xx = 0; xx < 8; xx++) {
                            // Pixels at or below the window mean become black, whereas the global
                            // path below requires strictly below.
                            if ((matrix[offset + xx] & 0xFF) <= average) {
                                result.set(xoffset + xx, yoffset + yy);
                            }
                        }
                    }
                }
            }
        } else { // use global histogram-based binarization
            result = new BitMatrix(width, height);
            prepareBuffers(width);
            int[] histogram = this.histogram;
            // Samples the rows at one to four fifths of the height, e.g. rows 6, 12, 18 and 24 for
            // height 30, and counts only the middle three fifths of each row.
            for (int y = 1; y < 5; y++) {
                int row = height * y / 5;
                byte[] pixels = source.getRow(row, rowBuffer);
                int right = width * 4 / 5;
                for (int x = width / 5; x < right; x++) {
                    histogram[(pixels[x] & 0xFF) >> 3]++;
                }
            }
            // May throw NotFoundException on a low-contrast image, in which case nothing is
            // cached.
            int threshold = findThresholdFromHistogram(histogram);
            byte[] pixels = source.getMatrix();
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[offset + x] & 0xFF;
                    if (pixel < threshold) {
                        result.set(x, y);
                    }
                }
            }
        }
        binaryMatrix = result;
        return result;
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        int width;
        LuminanceSource source = getLuminanceSource();
        width = source.getWidth();
        // A caller's row is reused when it is wide enough, but its words are cleared first so bits
        // from a previous row do not remain.
        if (row == null || row.getSize() < width) {
            row = new BitArray(width);
        } else {
            for (int i = 0, size = row.getBitArray().length; i < size; i++) {
                row.getBitArray()[i] = 0;
            }
        }
        prepareBuffers(width);
        byte[] pixels = source.getRow(y, rowBuffer);
        int[] histogram = this.histogram;
        // The histogram covers the whole row here, unlike the sampled region used by
        // getBlackMatrix.
        for (int x = 0; x < width; x++) {
            histogram[(pixels[x] & 0xFF) >> 3]++;
        }
        int threshold = findThresholdFromHistogram(histogram);
        int x = 0;
        if (width < 3) {
            for (; x < width; x++) {
                if ((pixels[x] & 0xFF) < threshold) {
                    row.set(x);
                }
            }
        } else {
            int left = pixels[0] & 0xFF;
            // Each pixel is judged after a sharpening filter, half of four times itself minus both
            // neighbours: left 100, centre 60, right 100 gives 20. The first and last pixels lack
            // two neighbours and are never set.
            for (int right = pixels[1] & 0xFF, x1 = 1; x1 < width - 1; ) {
                int center = right;
                right = pixels[++x1] & 0xFF;
                if (((center * 4 - left - right) / 2) < threshold) {
                    row.set(x1 - 1);
                }
                left = center;
            }
        }
        return row;
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        // Returns a new instance for the new source, with its own buffers and an empty cache.
        return new ImageBinarizer(source);
    }
}
