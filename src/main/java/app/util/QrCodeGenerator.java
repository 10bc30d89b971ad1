/*
 * Renders a string as a QR code bitmap sized from the screen. A shared instance is created from
 * the first context passed to getInstance. Callers set content, error correction and margin
 * through chained setters, then toBitmap encodes with those hints and copies the bit matrix into a
 * pixel array.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class QrCodeGenerator {

    public int width;
    public int height;
    public int margin;
    public ErrorCorrectionLevel hints;
    public String content;

    /**
     * Created once, so later getInstance calls ignore their context and the size stays tied to the
     * first display.
     */
    public static QrCodeGenerator instance;


    public static QrCodeGenerator getInstance(Context context) {

        if (instance == null) {

            instance = new QrCodeGenerator(context);

        }

        return instance;
    }


    public QrCodeGenerator(Context context) {
        super();

        // Height is 1/2.4 and width 1/1.3 of the display, truncated: a 1080 x 1920 display gives a
        // width of 830 and a height of 800.
        double dimHeight = context.getResources().getDisplayMetrics().heightPixels / 2.4;
        double dimWidth = context.getResources().getDisplayMetrics().widthPixels / 1.3;
        height =  (int) dimHeight;
        width = (int) dimWidth;

        Log.e("Dimension = %s", ""+height );
        Log.e("Dimension = %s", ""+width );
    }

    public QrCodeGenerator setContent(String content) {
        this.content = content;
        return this;
    }

    public QrCodeGenerator setCorrectionLevel(ErrorCorrectionLevel hints) {
        this.hints = hints;
        return this;
    }

    public QrCodeGenerator setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public Bitmap toBitmap() {
        Bitmap bitmap = null;

        Map<EncodeHintType, Object> hintsMap = new HashMap<>();

        hintsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hintsMap.put(EncodeHintType.ERROR_CORRECTION, hints);
        hintsMap.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hintsMap);

            // Pixels are filled row by row at y * width + x, matching the stride createBitmap
            // takes from its width argument.
            int[] pixels = new int[width * height];
            int newWidth = width;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < newWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xFFFFFFFF;
                    } else {
                        pixels[y * width + x] = 0x282946;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(pixels, newWidth, height, Bitmap.Config.ALPHA_8);


        } catch (WriterException e) {
            // On a WriterException the stack trace is printed and null is returned, so callers
            // must handle a null bitmap.
            e.printStackTrace();
        }

        return bitmap;
    }


}
