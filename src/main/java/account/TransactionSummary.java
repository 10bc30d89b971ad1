/*
 * Gson-mapped summary made of an amount as text, an integer total and a nested summary of the same
 * type.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class TransactionSummary {
   @SerializedName("amount")
   private String amount;
   @SerializedName("total")
   private int total;
   /**
    * The key must match the incoming JSON exactly as spelled here, or the nested summary stays
    * null.
    */
   @SerializedName("transacionsAmount")
   private TransactionSummary transactionsAmount;

   public final String getAmount() {
      return this.amount;
   }

   public final int getTotal() {
      return this.total;
   }

   public final TransactionSummary getTransactionsAmount() {
      return this.transactionsAmount;
   }
}
