package app.schedules

import android.widget.TextView

import java.text.NumberFormat
import java.util.Locale

object CurrencyTextFormatter {

    // expression is the source text of the formatted value, as named in its null check.
    fun setCurrencyText(language: String, country: String, amount: Double, expression: String, view: TextView) {
        // Language and country build the locale, so "pt" and "BR" give Brazilian currency
        // formatting with a comma as the decimal separator.
        val locale = Locale(language, country)
        val numberFormat = java.text.NumberFormat.getCurrencyInstance(locale)
        view.text = numberFormat.format(amount)
    }
}
