/*
 * Gson fills the list from the "dashboards" key, and the getter returns that same list, null when
 * the key is absent.
 */
package billing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.loan.model.NamedObjectList;

/**
 * Answer of getBillsDashboard: the bills of the chosen period grouped under named headings.
 */
public class BillsDashboard {

    @SerializedName("dashboards")
    private List<NamedObjectList> dashboards;

    public List<NamedObjectList> getDashboards() {
        return dashboards;
    }
}
