/*
 * Gson holder for one receivable value, kept as text rather than a number.
 */
package account;

import com.google.gson.annotations.SerializedName;

public class ReceivableInfo {
   @SerializedName("receivable")
   private String receivable;

   public String getReceivable() {
      return this.receivable;
   }
}
