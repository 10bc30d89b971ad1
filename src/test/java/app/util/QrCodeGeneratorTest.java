/*
 * Round trip through the app's QR code generator and the scanner view. QrCodeGenerator draws a
 * bitmap, frameShowing paints that bitmap into a synthetic NV21 camera frame, and scan hands the
 * frame to a ZXingScannerView bound to a Robolectric camera. The decoded text must equal the
 * payload that was encoded. PREVIEW_WIDTH and PREVIEW_HEIGHT tie the frame buffer to the camera's
 * preview size, so both helpers depend on them agreeing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The QR code that the receive screen draws is read back by the scanner view that the QR scan
 * screens use, fed one camera preview frame that shows the code.
 */
// A plain Application hosts this test: it needs nothing that MyApplication starts. Landscape keeps the
// scanner from rotating the frame.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "land")
public class QrCodeGeneratorTest {

    /**
     * The same size is used for the buffer in frameShowing and as the camera preview size in scan.
     * The scanner reads the frame by the camera's size, so the two must match.
     */
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    @Test
    public void theReceiveScreenCodeReadsBackThroughTheScanner() {
        // The payload shape of the receive screen: a contact as JSON, with an amount.
        String content = "{\"accountNumber\":\"12345-6\",\"formattedDocument\":\"123.456.789-09\","
                + "\"nickName\":\"Loja Exemplo\",\"transferenceValue\":\"R$ 10,00\"}";
        // The bitmap must fit inside 640 by 480. If it were taller than 480 px, top would go
        // negative and the pixel writes would land outside the luma plane.
        Bitmap code = QrCodeGenerator.getInstance(ApplicationProvider.getApplicationContext())
                .setContent(content)
                .setCorrectionLevel(ErrorCorrectionLevel.Q)
                .setMargin(1)
                .toBitmap();
        assertNotNull(code);

        Result result = scan(frameShowing(code));

        assertNotNull("the scanner read no code", result);
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
        assertEquals(content, result.getText());
    }

    /**
     * An NV21 preview frame: white, with the code in its middle. The code's set modules are
     * opaque and the rest transparent, so on a white screen a module's brightness is 255 less its
     * alpha.
     */
    private static byte[] frameShowing(Bitmap code) {
        // NV21 is a full-size luma plane followed by a chroma plane half that size: 640 × 480 =
        // 307 200 luma bytes plus 153 600 chroma bytes, 460 800 in all.
        byte[] frame = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];
        // A luma value of 255 is white, so the whole picture starts blank.
        java.util.Arrays.fill(frame, (byte) 255);
        // A chroma value of 128 means no colour, which makes the frame pure grey scale.
        java.util.Arrays.fill(frame, PREVIEW_WIDTH * PREVIEW_HEIGHT, frame.length, (byte) 128);
        // Centres the code. For example, a 300 px code gives left = 170 and top = 90.
        int left = (PREVIEW_WIDTH - code.getWidth()) / 2;
        int top = (PREVIEW_HEIGHT - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // An opaque module, alpha 255, gives 0, which is black; a transparent pixel gives
                // 255, which is white.
                int brightness = 255 - Color.alpha(code.getPixel(x, y));
                // Luma bytes are stored row by row, so a pixel's index is its row times the width
                // plus its column.
                frame[(top + y) * PREVIEW_WIDTH + left + x] = (byte) brightness;
            }
        }
        return frame;
    }

    private static Result scan(byte[] frame) {
        // The camera comes from Robolectric. The preview size set here is what the scanner uses to
        // read the frame.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        camera.setParameters(parameters);

        ZXingScannerView scanner = new ZXingScannerView(ApplicationProvider.getApplicationContext());
        scanner.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        // The scanner is bound to the camera and then laid out at the preview size, as it would be
        // on screen before frames arrive.
        scanner.setupLayout(CameraWrapper.getWrapper(camera, 0));
        scanner.measure(View.MeasureSpec.makeMeasureSpec(PREVIEW_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(PREVIEW_HEIGHT, View.MeasureSpec.EXACTLY));
        scanner.layout(0, 0, PREVIEW_WIDTH, PREVIEW_HEIGHT);

        List<Result> results = new ArrayList<>();
        scanner.setResultHandler(results::add);
        // One frame is handed over directly. Idling the main looper lets any result passed back
        // through it reach the handler before the list is read.
        scanner.onPreviewFrame(frame, camera);
        ShadowLooper.idleMainLooper();
        camera.release();
        // Returns null when nothing was decoded, so the caller's assertNotNull reports "the
        // scanner read no code".
        return results.isEmpty() ? null : results.get(0);
    }
}
