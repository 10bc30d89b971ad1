/*
 * Collects saved instrument reports from the report directory, keeps the valid ones, sorts them
 * and uploads at most five as a JSON array under "anr_reports" through
 * InstrumentUtility.sendReports. The whole body runs inside CrashShield: it returns early when the
 * class is ignored, and any Throwable is passed to reportCrash instead of escaping. When the
 * server's response has no error and "success" is true, the callback clears the sorted reports.
 */
package anr

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import crash.CrashShield
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import instrument.ReportFileFilter
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

internal object AnrReportUploader {
    private val uploading = AtomicBoolean(false)

    @JvmStatic
    fun uploadAnrReports() {
        if (CrashShield.isIgnored(AnrReportUploader::class.java)) {
            return
        }
        try {
            // Nothing is read or sent while data processing is restricted.
            if (Utility.isDataProcessingRestricted) {
                return
            }

            val reportDirectory = InstrumentUtility.getInstrumentReportDir()
            // A missing directory or a failed listing gives an empty array, so the loops below do
            // nothing and an empty JSON array is built.
            val reportFiles: Array<File> =
                reportDirectory?.listFiles(ReportFileFilter.instance) ?: emptyArray<File>()

            val anrReports: MutableList<InstrumentData> = ArrayList(reportFiles.size)
            for (i in reportFiles.indices) {
                anrReports.add(InstrumentData.Builder.load(reportFiles[i]))
            }

            val validReports = ArrayList<InstrumentData>()
            for (anr in anrReports) {
                // Only reports whose isValid is true are sorted, sent or cleared here.
                if (anr.isValid) {
                    validReports.add(anr)
                }
            }

            val reports = validReports.sortedWith(ReportTimeComparator)

            // Send at most 5 reports
            val array = JSONArray()
            // With eight valid reports, min(8, 5) is 5, so indices 0 to 4 of the sorted list go
            // into the array.
            for (i in 0 until min(reports.size, 5)) {
                array.put(reports[i])
            }

            InstrumentUtility.sendReports(
                "anr_reports",
                array,
                object : GraphRequest.Callback {
                    override fun onCompleted(response: GraphResponse) {
                        try {
                            // A missing body, a false flag or a JSON error leaves the reports in
                            // place for a later call.
                            if (response.error == null &&
                                response.jsonObject?.getBoolean("success") == true
                            ) {
                                // delete the reports
                                for (report in reports) {
                                    report.clear()
                                }
                            }
                        } catch (e: JSONException) {
                            // ignore
                        }
                    }
                },
            )
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, AnrReportUploader::class.java)
        }
    }

    /**
     * The order comes from InstrumentData.compareTo; the !! holds because the sorted list contains
     * no nulls.
     */
    private object ReportTimeComparator : Comparator<InstrumentData> {
        override fun compare(o1: InstrumentData?, o2: InstrumentData?): Int {
            return o1!!.compareTo(o2!!)
        }
    }
}
