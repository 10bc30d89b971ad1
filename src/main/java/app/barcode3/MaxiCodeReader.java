/*
 * Decodes a MaxiCode from a binarized image that contains only the barcode, without searching for
 * finder patterns. decode takes the bounding box of all black pixels and samples it into a 30x33
 * bit grid, shifting odd rows by half a module for the hexagonal layout. The zxing MaxiCode
 * Decoder then error-corrects and parses that grid, and the text is wrapped in a Result. The
 * PURE_BARCODE hint is required, so the single-argument overload, which passes null hints, always
 * throws NotFoundException.
 */
package app.barcode3;

import com.google.zxing.BinaryBitmap;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Reader;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

public final class MaxiCodeReader implements Reader {

    /**
     * Shared empty array, since this reader reports no result points.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final Decoder errorCorrector;

    public MaxiCodeReader() {
        errorCorrector = new Decoder();
    }

    /**
     * Locates and decodes a MaxiCode in an image.
     *
     * @return the decoded result
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {

        // Only pure images are handled; without the hint the reader reports no barcode instead of
        // searching.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.getNotFoundInstance();
        }

        BitMatrix bits = image.getBlackMatrix();

        int[] enclosingRectangle = null;

        // left and top start past the far edge and right and bottom at -1, so any black pixel
        // moves them inward. If no pixel is black, right stays below left and the image is
        // rejected.
        int left = bits.getWidth();
        int right = -1;
        int top = bits.getHeight();
        int bottom = -1;

        for (int y = 0; y < bits.getHeight(); y++) {
            int stop = bits.getRowSize();
            for (int x = 0; x < stop; x++) {
                // Each int of the row's bit array packs 32 pixels: bit k of word x is pixel column
                // x*32+k.
                int theBits = bits.getRow(y, null).getBitArray()[x];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    // columnStart is the pixel column of bit 0 of this word, x*32.
                    int columnStart = x << 5;
                    if (columnStart < left) {
                        int bit = 0;
                        // Finds the lowest set bit by shifting it up to bit 31. For example,
                        // theBits=0b1000 stops at bit 3, giving column columnStart+3. The loop
                        // ends because theBits is nonzero.
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if ((columnStart + bit) < left) {
                            left = columnStart + bit;
                        }
                    }
                    if ((columnStart + 31) > right) {
                        int bit = 31;
                        // Finds the highest set bit by unsigned-shifting down from bit 31; the
                        // loop also ends because theBits is nonzero.
                        while ((theBits >>> bit) == 0) {
                            bit--;
                        }
                        if ((columnStart + bit) > right) {
                            right = columnStart + bit;
                        }
                    }
                }
            }
        }

        if (right < left || bottom < top) {
            enclosingRectangle = null;
        } else {
            // The rectangle is {left, top, width, height} and includes both edge pixels.
            enclosingRectangle = new int[]{left, top, right - left + 1, bottom - top + 1};
        }
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        int left2 = enclosingRectangle[0];
        int top2 = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        // Sample the input image into a 30x33 grid of bits
        BitMatrix matrix = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            // Each row samples the centre of its cell. For example, with height 66, row 0 reads
            // top2+(0+33)/33 = top2+1.
            int iy = top2 + (y * height + height / 2) / 33;
            for (int x = 0; x < 30; x++) {
                // Odd rows add half a cell width to match MaxiCode's offset hexagon rows. With
                // width 60 and x=0, an even row reads left2+1 and an odd row reads left2+2.
                int ix = left2 + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
                if (bits.get(ix, iy)) {
                    matrix.set(x, y);
                }
            }
        }

        // Error correction and parsing happen here and may throw ChecksumException or
        // FormatException.
        DecoderResult result = errorCorrector.decode(matrix);

        Result decoderResult = new Result(result.getText(),
                result.getRawBytes(),
                NO_POINTS,
                BarcodeFormat.MAXICODE);

        // The error correction level is attached as metadata only when the decoder reports one.
        String ecLevel = result.getECLevel();
        if (ecLevel != null) {
            decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return decoderResult;

    }

    @Override
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    /**
     * Nothing to clear between decodes; the same Decoder is reused.
     */
    @Override
    public void reset() {}

}
