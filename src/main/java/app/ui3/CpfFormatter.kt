/*
 * filter builds the dotted text from the digits, plus an OffsetMapping that moves the cursor
 * across the inserted separators, so editing and selection still land on the typed digits.
 */
package app.ui3

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows up to 11 typed digits as a CPF, 000.000.000-00; the text itself stays as typed. */
class CpfFormatter : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // a CPF given with its mask (the sign-in's saved document) shows as it is
        if (!text.text.all { it.isDigit() }) return TransformedText(text, OffsetMapping.Identity)
        val digits = text.text.take(11)
        val out = StringBuilder()
        for ((index, char) in digits.withIndex()) {
            out.append(char)
            // A separator is added only when another digit follows: "1234" shows as "123.4", and
            // "123" shows no dot.
            if ((index == 2 || index == 5) && index < digits.length - 1) out.append('.')
            if (index == 8 && index < digits.length - 1) out.append('-')
        }
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val kept = offset.coerceAtMost(digits.length)
                // With eleven digits, offset 4 lies past the first dot and gives 5; offsets past
                // the eleventh digit all map to the end.
                return kept + separatorsBefore(kept)
            }

            override fun transformedToOriginal(offset: Int): Int {
                var original = 0
                // Walks forward while the shown position of the next digit is still before offset:
                // with eleven digits, shown offset 4, just after the first dot, gives 3.
                while (original < digits.length && original + separatorsBefore(original + 1) < offset) {
                    original++
                }
                return original.coerceAtMost(text.length)
            }

            // separators shown before the digit at [count], among the digits typed
            private fun separatorsBefore(count: Int): Int =
                listOf(3, 6, 9).count { it < count && it < digits.length }
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
