/*
 * Gson payload for payer data, with Lombok getters on account, document and name. The
 * constructor's defaultsMask nulls arguments by bit: 0x1 account, 0x2 document, 0x4 name.
 */
package rest.payload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

public final class PayerDetails implements Serializable {

  @SerializedName(value = "account")
  @Getter
  private final String account;
  @SerializedName(value = "document")
  @Getter
  private final String document;
  @SerializedName(value = "name")
  @Getter
  private final String name;
  @SerializedName(value = "profileId")
  private final String profileId;

  public PayerDetails(
          final String accountIn,
          final String documentIn,
          final String nameIn,
          final String profileIdIn,
          final int defaultsMask) {

    // A set bit in defaultsMask replaces the matching argument with null
    this.account = (defaultsMask & 0x1) != 0 ? null : accountIn;
    this.document = (defaultsMask & 0x2) != 0 ? null : documentIn;
    this.name = (defaultsMask & 0x4) != 0 ? null : nameIn;
    this.profileId = null;
  }

  /**
   * Mask 15 sets every bit, so this builds an instance with all fields null.
   */
  public PayerDetails() {
    this(null, null, null, null, 15);

  }

}
