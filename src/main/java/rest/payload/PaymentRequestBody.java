/*
 * Gson request body with sixteen string fields and no getters. The constructor takes one argument
 * per field plus defaultsMask, whose bit values follow parameter order: paymentType is 0x1, value
 * 0x2, profilePayerId 0x4, on up to accountId at 0x8000. A set bit stores null instead of that
 * argument, and Gson by default leaves null fields out of the JSON, so masked fields are omitted
 * from the request.
 */
package rest.payload;

import com.google.gson.annotations.SerializedName;

public final class PaymentRequestBody {

  @SerializedName(value = "value")
  private final String value;
  @SerializedName(value = "profilePayerId")
  private final String profilePayerId;
  @SerializedName(value = "profileReceiverId")
  private final String profileReceiverId;
  @SerializedName(value = "profileRequesterId")
  private final String profileRequesterId;
  @SerializedName(value = "profileRequestedId")
  private final String profileRequestedId;
  @SerializedName(value = "status")
  private final String status;
  @SerializedName(value = "password")
  private final String password;
  @SerializedName(value = "requestId")
  private final String requestId;
  @SerializedName(value = "profileId")
  private final String profileId;
  @SerializedName(value = "userId")
  private final String userId;
  @SerializedName(value = "accountId")
  private final String accountId;

  @SerializedName(value = "paymentType")
  private final String paymentType;
  @SerializedName(value = "goal")
  private final String goal;
  @SerializedName(value = "observation")
  private final String observation;
  @SerializedName(value = "latitude")
  private final String latitude;
  @SerializedName(value = "longitude")
  private final String longitude;

  public PaymentRequestBody(
          final String paymentTypeIn,
          final String valueIn,
          final String profilePayerIdIn,
          final String profileReceiverIdIn,
          final String profileRequesterIdIn,
          final String profileRequestedIdIn,
          final String goalIn,
          final String observationIn,
          final String latitudeIn,
          final String longitudeIn,
          final String statusIn,
          final String passwordIn,
          final String requestIdIn,
          final String profileIdIn,
          final String userIdIn,
          final String accountIdIn,
          final int defaultsMask) {

    // A set bit in defaultsMask replaces the matching argument with null
    this.paymentType = null;
    // Example: a mask of 0x402 nulls value (0x2) and status (0x400) and keeps the other masked
    // fields as passed.
    this.value = (defaultsMask & 0x2) != 0 ? null : valueIn;
    this.profilePayerId = (defaultsMask & 0x4) != 0 ? null : profilePayerIdIn;
    this.profileReceiverId = (defaultsMask & 0x8) != 0 ? null : profileReceiverIdIn;
    this.profileRequesterId = (defaultsMask & 0x10) != 0 ? null : profileRequesterIdIn;
    this.profileRequestedId = (defaultsMask & 0x20) != 0 ? null : profileRequestedIdIn;
    this.goal = null;
    this.observation = null;
    this.latitude = null;
    this.longitude = null;
    this.status = (defaultsMask & 0x400) != 0 ? null : statusIn;
    this.password = (defaultsMask & 0x800) != 0 ? null : passwordIn;
    this.requestId = (defaultsMask & 0x1000) != 0 ? null : requestIdIn;
    this.profileId = (defaultsMask & 0x2000) != 0 ? null : profileIdIn;
    this.userId = (defaultsMask & 0x4000) != 0 ? null : userIdIn;
    this.accountId = (defaultsMask & 0x8000) != 0 ? null : accountIdIn;

  }

  public PaymentRequestBody() {
    // 65535 is 0xFFFF, every one of the sixteen bits, so all fields come out null.
    this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535);

  }

}
