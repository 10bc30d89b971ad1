/*
 * Maps the schedules key. The list is null, not empty, when the answer has none, and Gson keeps
 * the server's order.
 */
package transfer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.eltevik.app.cobranca.rest.model.transfer.Schedule;

/**
 * Answer of getScheduledTransfer: the account's scheduled transfers.
 */
public class ScheduleListResponse {
    @SerializedName("schedules")
    private List<Schedule> schedules;

    public List<Schedule> getSchedules() {
        return schedules;
    }
}
