/*
 * Shared through instance, the only object the private constructor allows. accept ignores the
 * directory, and matches needs the whole name to fit, so a name with any text after ".json" is
 * refused.
 */
package instrument

import com.facebook.internal.instrument.InstrumentUtility
import java.io.File
import java.io.FilenameFilter

/**
 * Accepts the ANR report files that InstrumentData saves: the ANR prefix, a number and ".json".
 */
class ReportFileFilter private constructor() : FilenameFilter {
    private val pattern = Regex("^" + InstrumentUtility.ANR_REPORT_PREFIX + "[0-9]+\\.json$")

    override fun accept(dir: File?, name: String): Boolean = pattern.matches(name)

    companion object {
        @JvmField
        val instance = ReportFileFilter()
    }
}
