/*
 * Formats the current time as text and converts server date strings into day/month/year text. A
 * new SimpleDateFormat is created on every call. The two converters print the stack trace and
 * return null when the input does not match their pattern.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    val currentTimestamp: String
        get() {
            // The 'Z' is a quoted literal, so no real offset is written. The clock fields come
            // from the formatter's default time zone.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val date = Date()
            return simpleDateFormat.format(date)
        }

    val currentDate: String
        get() {
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
            val date = Date()
            return simpleDateFormat.format(date)
        }

    @JvmStatic
    fun formatDateTime(data: String?): String? {
        // Returns null if parsing fails. The 'T' in the output pattern is replaced with two
        // spaces, giving "dd/MM/yyyy  HH:mm".
        val sdfResponse = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
        var dataFormatada: String? = null
        try {
            // take(23) keeps at most the characters up to the third fraction digit, so six
            // fraction digits in the input are cut to three before parsing.
            val myDate = sdfResponse.parse(data?.take(23))
            val sdf = SimpleDateFormat("dd/MM/yyyy'T'HH:mm", Locale("pt", "BR"))
            dataFormatada = sdf.format(myDate)
            return dataFormatada!!.replace("T", "  ")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dataFormatada
    }

    @JvmStatic
    fun formatDate(data: String?): String? {
        val sdfResponse = SimpleDateFormat("yyyy-MM-dd")
        var dataFormatada: String? = null
        try {
            // SimpleDateFormat.parse reads from the start and ignores any text after the matched
            // date, so an input with a trailing time part still parses.
            val myDate = sdfResponse.parse(data)
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
            dataFormatada = sdf.format(myDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dataFormatada
    }
}
