/*
 * Gson-mapped holder that exposes an agent's name and profile code, read from the JSON keys
 * agentName and profileCode.
 */
package account;

import com.google.gson.annotations.SerializedName;

public class AgentInfo {
   @SerializedName("agentName")
   private String agentName;
   @SerializedName("profileCode")
   private String profileCode;

   public String getAgentName() {
      return this.agentName;
   }

   public String getProfileCode() {
      return this.profileCode;
   }
}
