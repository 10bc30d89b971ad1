/*
 * Gson model of the version payload; test version, production version and platform are parsed, and
 * only the production version is exposed.
 */
package appversion;

import com.google.gson.annotations.SerializedName;

public final class AppVersion {

    @SerializedName("testVersion")
    private String testVersion;

    @SerializedName("productionVersion")
    private String productionVersion;

    @SerializedName("platform")
    private String platform;

    public final String getProductionVersion() {
        return productionVersion;
    }
}
