/*
 * Describes the sending device for Gson, with a profile type, device id and version that callers
 * set.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    @SerializedName("profileType")
    public String profileType;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("deviceVersion")
    public String deviceVersion;
    /**
     * Starts as "ANDROID" and no setter changes it, so an instance built in code always serializes
     * that value.
     */
    @SerializedName("deviceType")
    private String deviceType = "ANDROID";

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }
}
