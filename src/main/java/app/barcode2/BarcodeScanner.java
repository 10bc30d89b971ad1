/*
 * Passes frames held in ByteBuffers to a BarhopperV2 detector, using recognition options built
 * once from the config hints, and converts the library's date values into CalendarDate. The public
 * detector field is not set by the constructor, so it must be assigned before decodeBarcodes is
 * called.
 */
package app.barcode2;

import android.content.Context;

import com.google.android.libraries.barhopper.Barcode;
import com.google.android.libraries.barhopper.BarhopperV2;
import com.google.android.libraries.barhopper.RecognitionOptions;

import java.nio.ByteBuffer;
import java.util.Objects;

import detection.CalendarDate;
import detection.DetectorBase;
import detection.DetectorConfig;
import detection.FrameSize;

public final class BarcodeScanner extends DetectorBase {
    public final RecognitionOptions options;

    public BarhopperV2 detector;

    public BarcodeScanner(Context context, DetectorConfig detectorConfig) {
        options = new RecognitionOptions();
        options.a(detectorConfig.hints);
    }

    @Override
    public final Barcode[] decodeBarcodes(ByteBuffer buffer, FrameSize frameSize) {
        BarhopperV2 detector = this.detector;
        // Both checks throw NullPointerException with "null reference" instead of failing deeper
        // inside the detector.
        Objects.requireNonNull(detector, "null reference");
        Objects.requireNonNull(buffer, "null reference");
        if (buffer.isDirect()) {
            return detector.b(frameSize.width, frameSize.height, buffer, options);
        }
        // A heap buffer whose backing array starts at offset zero is passed without copying. Any
        // other buffer has its remaining bytes copied, which also moves its position to its limit.
        if (buffer.hasArray() && buffer.arrayOffset() == 0) {
            return detector.c(frameSize.width, frameSize.height, buffer.array(), options);
        }
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return detector.c(frameSize.width, frameSize.height, bytes, options);
    }

    /**
     * Returns null for null input; otherwise it copies each field one to one.
     */
    public static CalendarDate toCalendarDate(Barcode.CalendarDateTime calendarDateTime) {
        return calendarDateTime == null ? null : new CalendarDate(calendarDateTime.year, calendarDateTime.month, calendarDateTime.day, calendarDateTime.hours, calendarDateTime.minutes, calendarDateTime.seconds, calendarDateTime.isUtc, calendarDateTime.rawValue);
    }
}
