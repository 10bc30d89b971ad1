/*
 * Gson holder for a single features string read from the features key.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class FeaturesInfo {
   @SerializedName("features")
   private String features;

   public final String getFeatures() {
      return this.features;
   }
}
