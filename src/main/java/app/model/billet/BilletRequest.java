/*
 * Serializable, Gson-mapped request body that collects account, buyer, installment, amount,
 * location and identifier fields through setters, to be serialized as JSON. Most fields are public
 * and can also be set directly. buyer, cancelationType, requestId and paymentSlipAmount are
 * private and reachable only through setters, and of these only buyer has a getter. Two Java names
 * differ from their JSON keys: requestId is written as id and longitude as long.
 */
package app.model.billet;

import com.google.gson.annotations.SerializedName;

import app.account.model.Applicant;

import java.io.Serializable;

/**
 * Java serialization of this object also needs the buyer's Applicant to be serializable, or
 * writing fails with NotSerializableException once buyer is set.
 */
public class BilletRequest implements Serializable {
   @SerializedName("accountId")
   public String accountId;
   @SerializedName("billetType")
   public String billetType;
   @SerializedName("buyer")
   private Applicant buyer;
   @SerializedName("cancelationType")
   private String cancelationType;
   @SerializedName("dueDate")
   public String dueDate;
   @SerializedName("id")
   private String requestId;
   /**
    * Boolean wrappers rather than primitives, so an unset flag stays null, and Gson by default
    * omits null fields instead of sending false.
    */
   @SerializedName("includeAdditionalInformation")
   public Boolean includeAdditionalInformation;
   @SerializedName("includeBilling")
   public Boolean includeBilling;
   /**
    * lat and longitude are primitive doubles, so when never set they are sent as 0.0 rather than
    * left out.
    */
   @SerializedName("lat")
   public double lat;
   /**
    * The field is named longitude because long is a reserved word in Java; the JSON key stays
    * long.
    */
   @SerializedName("long")
   public double longitude;
   @SerializedName("marginQueryId")
   public String marginQueryId;
   /**
    * Counts and amounts are kept as strings, so whatever formatting the caller uses, such as the
    * decimal separator, is sent unchanged.
    */
   @SerializedName("numberInstallments")
   public String numberInstallments;
   @SerializedName("observation")
   public String observation;
   @SerializedName("paymentSlipAmount")
   private String paymentSlipAmount;
   @SerializedName("paymentSlipId")
   public String paymentSlipId;
   @SerializedName("profileId")
   public String profileId;
   @SerializedName("simulationId")
   public String simulationId;
   @SerializedName("totalAmount")
   public String totalAmount;
   @SerializedName("userId")
   public String userId;
   @SerializedName("valueInstallment")
   public String valueInstallment;

   public Applicant getBuyer() {
      return this.buyer;
   }

   public void setAccountId(String accountId) {
      this.accountId = accountId;
   }

   public void setBilletType(String billetType) {
      this.billetType = billetType;
   }

   public void setBuyer(Applicant buyer) {
      this.buyer = buyer;
   }

   public void setCancelationType(String cancelationType) {
      this.cancelationType = cancelationType;
   }

   public void setDueDate(String dueDate) {
      this.dueDate = dueDate;
   }

   public void setRequestId(String requestId) {
      this.requestId = requestId;
   }

   public void setIncludeAdditionalInformation(Boolean includeAdditionalInformation) {
      this.includeAdditionalInformation = includeAdditionalInformation;
   }

   public void setIncludeBilling(Boolean includeBilling) {
      this.includeBilling = includeBilling;
   }

   public void setLat(double lat) {
      this.lat = lat;
   }

   public void setLongitude(double longitude) {
      this.longitude = longitude;
   }

   public void setMarginQueryId(String marginQueryId) {
      this.marginQueryId = marginQueryId;
   }

   public void setNumberInstallments(String numberInstallments) {
      this.numberInstallments = numberInstallments;
   }

   public void setObservation(String observation) {
      this.observation = observation;
   }

   public void setPaymentSlipAmount(String paymentSlipAmount) {
      this.paymentSlipAmount = paymentSlipAmount;
   }

   public void setPaymentSlipId(String paymentSlipId) {
      this.paymentSlipId = paymentSlipId;
   }

   public void setProfileId(String profileId) {
      this.profileId = profileId;
   }

   public void setSimulationId(String simulationId) {
      this.simulationId = simulationId;
   }

   public void setTotalAmount(String totalAmount) {
      this.totalAmount = totalAmount;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   public void setValueInstallment(String valueInstallment) {
      this.valueInstallment = valueInstallment;
   }
}
