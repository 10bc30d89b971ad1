package app.payroll

object DocumentFormatter {
    // Appends document[start, end) followed by the given separator
    @JvmStatic
    fun appendRange(document: String, start: Int, end: Int, b: StringBuilder, str: Char) {
        // substring throws unless 0 <= start <= end <= length, so callers must pass in-range
        // indices.
        b.append(document.substring(start, end))
        b.append(str)
    }
}
