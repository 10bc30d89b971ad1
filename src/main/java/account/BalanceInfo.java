/*
 * Gson-mapped balance figures held as doubles; four amounts are parsed, but only the available and
 * blocked balances have getters.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class BalanceInfo {
   @SerializedName("availableBalance")
   private double availableBalance;
   @SerializedName("balance")
   private double balance;
   @SerializedName("blockedBalance")
   private double blockedBalance;
   @SerializedName("totalBalance")
   private double totalBalance;

   /**
    * Returns 0.0 when the JSON omits the key, since Gson leaves a primitive field at its default.
    */
   public final double getAvailableBalance() {
      return this.availableBalance;
   }

   public final double getBlockedBalance() {
      return this.blockedBalance;
   }
}
