package app.barcode3;

import androidx.appcompat.widget.v_2;

import java.util.Map;

import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.DecodeHintType;
import barcode.DecodeOutput;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.ReaderException;
import barcode.ResultMetadataType;
import barcode.ResultPoint2;

import bits.BitGrid;
import bits.DecodedData;

import barcode.maxicode.ErrorCorrector;

/**
 * Decodes only pure images. The black-pixel bounding box is taken as the whole symbol, with no
 * finder search or rotation.
 */
public final class MaxiCodeReader implements BarcodeReader {

    public static final ResultPoint2[] NO_POINTS = new ResultPoint2[0];
    public final ErrorCorrector errorCorrector;

    public MaxiCodeReader() {
        errorCorrector = new ErrorCorrector(1);
    }

    /**
     * Locates and decodes a MaxiCode in an image.
     *
     * @return the decoded result
     */
    @Override
    public DecodeOutput decode(v_2 image, Map<DecodeHintType, ?> hints) throws ReaderException, FormatException, NotFoundException {

        // Only the PURE_BARCODE hint is supported. Without it, every call fails as not found.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.INSTANCE;
        }

        BitGrid bits = image.j();

        int[] enclosingRectangle = null;

        int left = bits.width;
        int right = -1;
        int top = bits.height;
        int bottom = -1;

        // Finds the bounding box of set bits. Each int packs 32 columns with the lowest bit
        // leftmost, so x << 5 is the word's first column.
        for (int y = 0; y < bits.height; y++) {
            int stop = bits.rowSize;
            for (int x = 0; x < stop; x++) {
                int theBits = bits.bits[stop * y + x];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    int columnStart = x << 5;
                    if (columnStart < left) {
                        int bit = 0;
                        // Finds the lowest set bit. The loop ends because theBits is nonzero.
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if ((columnStart + bit) < left) {
                            left = columnStart + bit;
                        }
                    }
                    if ((columnStart + 31) > right) {
                        int bit = 31;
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

        // An all-white image leaves right and bottom at -1, so no rectangle is produced.
        if (right < left || bottom < top) {
            enclosingRectangle = null;
        } else {
            enclosingRectangle = new int[]{left, top, right - left + 1, bottom - top + 1};
        }
        if (enclosingRectangle == null) {
            throw NotFoundException.INSTANCE;
        }

        int left2 = enclosingRectangle[0];
        int top2 = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        // Sample the input image into a 30x33 grid of bits
        BitGrid matrix = new BitGrid(30, 33);
        for (int y = 0; y < 33; y++) {
            // Samples cell centres. With height 330, row 0 reads top + 5 and row 1 reads top + 15.
            int iy = top2 + (y * height + height / 2) / 33;
            for (int x = 0; x < 30; x++) {
                // Odd rows shift half a cell right for the staggered hexagon rows. With width 300,
                // column 0 reads left + 5 on row 0 and left + 10 on row 1.
                int ix = left2 + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
                if (bits.get(ix, iy)) {
                    matrix.set(x, y);
                }
            }
        }

        DecodedData result = errorCorrector.decode(matrix);

        DecodeOutput decoderResult = new DecodeOutput(result.text,
                result.rawBytes,
                NO_POINTS,
                BarcodeFormat.MAXICODE);

        // The error-correction level is optional and is added to the metadata only when the
        // decoder reports one.
        String ecLevel = result.ecLevel;
        if (ecLevel != null) {
            decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return decoderResult;

    }

    @Override
    public void reset() {}

}
