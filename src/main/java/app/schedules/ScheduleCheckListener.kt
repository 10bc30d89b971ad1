/*
 * Writes a checkbox's new state into the schedule at the holder's current position, then reports
 * the adapter's new selected total.
 */
package app.schedules

import android.widget.CompoundButton

class ScheduleCheckListener(
    private val adapter: CheckableScheduleAdapter,
    private val holder: CheckableScheduleAdapter.CheckableViewHolder
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        adapter.schedules[holder.adapterPosition].isChecked = isChecked
        adapter.onCheckedChangeListener.invoke(adapter.getSelectedTotal())
    }
}
