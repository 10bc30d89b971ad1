/*
 * Stand-in for ML Kit's BarcodeScanning (play-services-mlkit-barcode-scanning), whose detector loads native code built
 * for Android devices (Google Play services' module, or the bundled libbarhopper) and can't run on this machine. It
 * has the same name and replaces the library's class on the class path. getClient() gives a BarcodeScanner that reads
 * the image's luminance (a media Image's Y plane, an NV21/YV12 buffer or a bitmap) and decodes it with ZXing's
 * MultiFormatReader, answering ML Kit's own Barcode for each code found (an empty list when none is seen).
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    /** A scanner of every format. */
    public static BarcodeScanner getClient() {
        return new Scanner();
    }

    private static final class Scanner implements BarcodeScanner {
        private final MultiFormatReader reader = new MultiFormatReader();

        Scanner() {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            reader.setHints(hints);
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            LuminanceSource source = luminance(image);
            List<Barcode> found = new ArrayList<>();
            try {
                // Unlike ML Kit, which returns every code in the image, ZXing here decodes at most
                // one, and the image's rotation is never applied.
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                found.add(new Barcode(new Found(result)));
            } catch (NotFoundException e) {
                // nothing readable in this frame
            } finally {
                reader.reset();
            }
            // The task is already complete when it is returned, where ML Kit's runs
            // asynchronously.
            return Tasks.forResult(found);
        }

        /** The image's brightness, one byte a pixel. */
        private static LuminanceSource luminance(InputImage image) {
            int width = image.getWidth(), height = image.getHeight();
            Image media = image.getMediaImage();
            if (media != null) {
                Image.Plane luma = media.getPlanes()[0];
                ByteBuffer buffer = luma.getBuffer().duplicate();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                int stride = luma.getRowStride();
                return new PlanarYUVLuminanceSource(bytes, stride, bytes.length / stride, 0, 0, width, height, false);
            }
            if (image.getByteBuffer() != null) {
                ByteBuffer buffer = image.getByteBuffer().duplicate();
                buffer.rewind();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                return new PlanarYUVLuminanceSource(bytes, width, height, 0, 0, width, height, false);
            }
            Bitmap bitmap = image.getBitmapInternal();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }

        @Override
        public Task<List<Barcode>> process(MlImage image) {
            // ML Kit accepts an MlImage; this throws instead.
            throw new UnsupportedOperationException("MlImage input is not read by this stand-in");
        }

        @Override
        public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            return process(InputImage.fromBitmap(bitmap, rotationDegrees));
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees) {
            return process(InputImage.fromMediaImage(image, rotationDegrees));
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
            return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
        }

        @Override
        public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            return process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format));
        }

        @Override
        public int getDetectorType() {
            return TYPE_BARCODE_SCANNING;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
            reader.reset();
        }
    }

    /** What ZXing read, as ML Kit's Barcode reads it: the format, the text, the corners. */
    private static final class Found implements BarcodeSource {
        private final Result result;

        Found(Result result) {
            this.result = result;
        }

        @Override
        public int getFormat() {
            BarcodeFormat format = result.getBarcodeFormat();
            switch (format) {
                case QR_CODE: return Barcode.FORMAT_QR_CODE;
                case ITF: return Barcode.FORMAT_ITF;
                case CODE_128: return Barcode.FORMAT_CODE_128;
                case CODE_39: return Barcode.FORMAT_CODE_39;
                case CODE_93: return Barcode.FORMAT_CODE_93;
                case CODABAR: return Barcode.FORMAT_CODABAR;
                case EAN_13: return Barcode.FORMAT_EAN_13;
                case EAN_8: return Barcode.FORMAT_EAN_8;
                case UPC_A: return Barcode.FORMAT_UPC_A;
                case UPC_E: return Barcode.FORMAT_UPC_E;
                case PDF_417: return Barcode.FORMAT_PDF417;
                case AZTEC: return Barcode.FORMAT_AZTEC;
                case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
                default: return Barcode.FORMAT_UNKNOWN;
            }
        }

        @Override
        public int getValueType() {
            // ML Kit classifies the value (URL, Wi-Fi, contact and so on) and fills the matching
            // getter below. Here every code is plain text, and those getters all give null.
            return Barcode.TYPE_TEXT;
        }

        @Override
        public Rect getBoundingBox() {
            Point[] corners = getCornerPoints();
            Rect box = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
            for (Point corner : corners) box.union(corner.x, corner.y);
            return box;
        }

        @Override
        public Point[] getCornerPoints() {
            // ZXing's points are what it located, such as a QR code's finder pattern centres or a
            // 1D code's two ends, not ML Kit's four corners. When it located none, the answer is a
            // single point at the origin.
            ResultPoint[] points = result.getResultPoints();
            Point[] corners = new Point[Math.max(1, points.length)];
            corners[0] = new Point();
            for (int i = 0; i < points.length; i++) corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            return corners;
        }

        @Override
        public String getDisplayValue() {
            return result.getText();
        }

        @Override
        public String getRawValue() {
            return result.getText();
        }

        @Override
        public byte[] getRawBytes() {
            return result.getRawBytes() != null ? result.getRawBytes() : result.getText().getBytes(StandardCharsets.UTF_8);
        }

        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }
}
