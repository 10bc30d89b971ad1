/*
 * Turns a timeout amount and unit into the int millisecond count used by the HTTP settings,
 * throwing IllegalArgumentException for bad values. The five extra names return checkDuration's
 * result unchanged. The class also has a quiet close and locale-fixed formatting. Every method is
 * static and nothing is stored.
 */
package app.concurrent;

import java.io.Closeable;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The checks and small helpers behind the HTTP client settings: a timeout given as an amount and a
 * unit becomes milliseconds, refused when negative or out of range. The callers name the check
 * checkDuration, create, of, timeout, durationMillis and toMillis; all are the same check.
 */
public final class TimeoutConfig {

    private TimeoutConfig() {
    }

    /**
     * Returns [duration] in milliseconds; [name] names the setting in the error of a value that is
     * negative, too large for an int, or below one millisecond but not zero.
     */
    public static int checkDuration(String name, long duration, TimeUnit unit) {
        // The sign is checked before the unit, so a negative amount with a null unit reports the
        // negative value.
        if (duration < 0) throw new IllegalArgumentException(name + " < 0");
        if (unit == null) throw new NullPointerException("unit == null");
        // TimeUnit.toMillis truncates and saturates instead of overflowing: 1500 microseconds
        // gives 1, and 999 gives 0.
        long millis = unit.toMillis(duration);
        // 3000000 SECONDS is 3000000000 ms, above Integer.MAX_VALUE, so it fails here.
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
        // Zero stays allowed; only a positive amount truncated to 0 fails, such as 500
        // MICROSECONDS.
        if (millis == 0 && duration > 0) throw new IllegalArgumentException(name + " too small.");
        return (int) millis;
    }

    public static int create(String name, long duration, TimeUnit unit) {
        return checkDuration(name, duration, unit);
    }

    public static int of(String name, long duration, TimeUnit unit) {
        return checkDuration(name, duration, unit);
    }

    public static int timeout(String name, long duration, TimeUnit unit) {
        return checkDuration(name, duration, unit);
    }

    public static int durationMillis(String name, long duration, TimeUnit unit) {
        return checkDuration(name, duration, unit);
    }

    public static int toMillis(String name, long duration, TimeUnit unit) {
        return checkDuration(name, duration, unit);
    }

    /**
     * Closes [closeable], ignoring any checked exception; null does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * Formats with the US locale, so that numbers read the same on every device.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
