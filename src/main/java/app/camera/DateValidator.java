/*
 * Turns masked date and time strings into either null or a Portuguese error message. Regular
 * expressions check the shape first, then a strict SimpleDateFormat or Calendar checks the
 * meaning. validate and isFutureDate share the private parse, and comparisons with today use
 * midnight so that only the day counts.
 */
package app.camera;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of the date and time fields, typed through the masks of MaskedInputWatcher: dates as
 * dd/MM/yyyy (mode 9), card expiry dates as MM/yyyy (mode 10), times as HH:mm (mode 11). The
 * validate* methods return null when the text passes and otherwise the message to show.
 */
public final class DateValidator {

    private DateValidator() {
    }

    /**
     * A real calendar date in dd/MM/yyyy, so 31/02/2020 fails.
     */
    public static String validate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "O campo é obrigatório";
        }
        return parse(date) == null ? "Data inválida" : null;
    }

    /**
     * A valid date that is not later than today.
     */
    public static String validateBirthday(String date) {
        String error = validate(date);
        if (error != null) {
            return error;
        }
        // parse cannot return null here, because validate already accepted the text.
        return parse(date).after(today()) ? "A data de nascimento não pode ser no futuro" : null;
    }

    /**
     * A card expiry date in MM/yyyy whose month has not ended yet.
     */
    public static String validateExpiry(String date) {
        if (TextUtils.isEmpty(date)) {
            return "O campo é obrigatório";
        }
        // The regex guarantees digits at the substring positions, so parseInt cannot throw:
        // 05/2031 gives month 5 and year 2031.
        if (!date.matches("\\d{2}/\\d{4}")) {
            return "Data inválida";
        }
        int month = Integer.parseInt(date.substring(0, 2));
        int year = Integer.parseInt(date.substring(3));
        if (month < 1 || month > 12) {
            return "Data inválida";
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1 to match the typed 1 to 12.
        int currentMonth = now.get(Calendar.MONTH) + 1;
        // The current month itself passes; only earlier months or years fail.
        if (year < currentYear || (year == currentYear && month < currentMonth)) {
            return "A data não pode ser no passado";
        }
        return null;
    }

    /**
     * A four-digit year such as 2024; the screens check the full date they build from it.
     */
    public static String validateYear(String year) {
        if (TextUtils.isEmpty(year)) {
            return "O campo é obrigatório";
        }
        // The first digit may not be 0, so 0999 fails while 1000 to 9999 pass, with no comparison
        // to the current year.
        return year.matches("[1-9]\\d{3}") ? null : "Ano inválido";
    }

    /**
     * A time of day in HH:mm, from 00:00 to 23:59.
     */
    public static String validateBestHour(String time) {
        if (TextUtils.isEmpty(time)) {
            return "O campo é obrigatório";
        }
        // The regex runs first, so the parseInt calls see only digits: 24:00 and 12:60 fail, and
        // 00:00 passes.
        if (!time.matches("\\d{2}:\\d{2}")
                || Integer.parseInt(time.substring(0, 2)) > 23
                || Integer.parseInt(time.substring(3)) > 59) {
            return "Horário inválido";
        }
        return null;
    }

    /**
     * True when the dd/MM/yyyy date is a valid date later than today; today itself is not a
     * future date.
     */
    public static boolean isFutureDate(String date) {
        // Null gives false instead of reaching matches inside parse.
        Date parsed = date == null ? null : parse(date);
        return parsed != null && parsed.after(today());
    }

    private static Date parse(String date) {
        // Without the regex, SimpleDateFormat would also accept 1/2/2020 or text trailing the
        // date.
        if (!date.matches("\\d{2}/\\d{2}/\\d{4}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
        // When lenient, an overflowing day or month rolls into the next month instead of failing.
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * This is midnight of the current day in the default time zone. parse also yields midnight, so
     * a date equal to today is not after it.
     */
    private static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
