/*
 * Rebuilds the detail screen's arguments from the Bundle that navigation passes. Java callers
 * reach fromBundle as a static method through @JvmStatic.
 */
package schedule

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of scheduleDetailFragment (scheduled_nav_graph): the schedule id, type and status are
 * required; amount and fee are optional and read as 0.0 when absent.
 */
data class ScheduleDetailFragmentArgs(
    val scheduleId: String,
    val type: String,
    val status: String,
    val amount: Double = 0.0,
    val tarifa: Double = 0.0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleDetailFragmentArgs {
            // The class loader is set before any read, so that values the Bundle unparcels are
            // resolved with the app's classes.
            bundle.setClassLoader(ScheduleDetailFragmentArgs::class.java.classLoader)
            return ScheduleDetailFragmentArgs(
                requiredString(bundle, "scheduleId"),
                requiredString(bundle, "type"),
                requiredString(bundle, "status"),
                bundle.getDouble("amount", 0.0),
                bundle.getDouble("tarifa", 0.0)
            )
        }

        /**
         * Tells a missing key apart from a key holding null: both throw IllegalArgumentException,
         * each with its own message. For example, an absent "type" gives the missing-argument
         * message.
         */
        private fun requiredString(bundle: Bundle, key: String): String {
            if (!bundle.containsKey(key)) {
                throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
            }
            return bundle.getString(key)
                ?: throw IllegalArgumentException("Argument \"$key\" is marked as non-null but was passed a null value.")
        }
    }
}
