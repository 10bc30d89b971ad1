/*
 * Gson envelope holding a numeric code, an Account payload and a message, of which only the
 * payload can be read back.
 */
package account;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
   @SerializedName("code")
   private int code;
   @SerializedName("payload")
   private Account payload;
   @SerializedName("message")
   private String message;

   public Account getPayload() {
      return this.payload;
   }
}
