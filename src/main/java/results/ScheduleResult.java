/*
 * Maps the schedule key to a Schedule, which is null when the answer lacks it.
 */
package results;

import com.google.gson.annotations.SerializedName;

import com.eltevik.app.cobranca.rest.model.transfer.Schedule;

/**
 * Answer of the scheduled-transfer detail calls (bank domicile or between accounts): the schedule.
 */
public class ScheduleResult {
    @SerializedName("schedule")
    private Schedule schedule;

    public Schedule getSchedule() {
        return schedule;
    }
}
