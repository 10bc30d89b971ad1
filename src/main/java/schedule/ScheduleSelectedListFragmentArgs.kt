/*
 * Navigation arguments carrying an array of Schedule objects, rebuilt from a Bundle by fromBundle.
 */
package schedule

import android.os.Bundle
import androidx.navigation.NavArgs
import com.eltevik.app.cobranca.rest.model.transfer.Schedule

data class ScheduleSelectedListFragmentArgs(
    val schedules: Array<Schedule>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleSelectedListFragmentArgs {
            // Sets the class loader so the parcelable Schedule entries can be unmarshalled.
            bundle.setClassLoader(ScheduleSelectedListFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("schedules")) {
                throw IllegalArgumentException("Required argument \"schedules\" is missing and does not have an android:defaultValue")
            }
            // Each element is cast to Schedule, so an array holding another parcelable type throws
            // ClassCastException. A missing key and a null array each throw
            // IllegalArgumentException.
            val scheduleArray = bundle.getParcelableArray("schedules")
            var schedules: Array<Schedule>? = scheduleArray?.let {
                val list = arrayListOf<Schedule>()
                it.forEach { item ->
                    list.add(item as Schedule)
                }
                list.toTypedArray()
            }
            if (schedules == null) {
                throw IllegalArgumentException("Argument \"schedules\" is marked as non-null but was passed a null value.")
            }
            return ScheduleSelectedListFragmentArgs(schedules)
        }
    }
}
