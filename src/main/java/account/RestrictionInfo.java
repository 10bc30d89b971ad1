/*
 * Gson holder for one restriction type string, returned unchanged by its getter.
 */
package account;

import com.google.gson.annotations.SerializedName;

public class RestrictionInfo {
   @SerializedName("restrictionType")
   private String restrictionType;

   public String getRestrictionType() {
      return this.restrictionType;
   }
}
