/*
 * Sorts values by a date parsed with the given format, latest first, for use by list sorting such
 * as the grouped requests adapter. The shared SimpleDateFormat instance is used for every
 * comparison.
 */
package app.ui

import java.text.ParseException
import java.text.SimpleDateFormat
import model.Transaction

/**
 * Orders by date, newest first. Kind 0 compares date strings, any other kind
 * compares the dates of transactions. Unparseable dates compare as equal.
 */
class DateOrderComparator(
    private val format: SimpleDateFormat,
    private val kind: Int
) : Comparator<Any?> {
    /**
     * The second date is compared to the first, which reverses the usual order. If a is earlier
     * than b, the result is positive and a is placed after b.
     */
    override fun compare(a: Any?, b: Any?): Int {
        // Stays 0 when either parse throws, so that pair compares as equal.
        var diff = 0
        when (kind) {
            0 -> {
                // Throws if either value is null or not a String.
                val s1 = a as String
                val s2 = b as String
                try {
                    val date = format.parse(s1)
                    diff =
                        format.parse(s2).compareTo(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Kind 1 and every other kind run the same code on the date field of each Transaction.
            1 -> {
                val t1 = a as Transaction
                val t2 = b as Transaction
                try {
                    val date = format.parse(t1.date)
                    diff =
                        format.parse(t2.date).compareTo(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            else -> {
                val t1 = a as Transaction
                val t2 = b as Transaction
                try {
                    val date = format.parse(t1.date)
                    diff =
                        format.parse(t2.date).compareTo(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
        return diff
    }
}
