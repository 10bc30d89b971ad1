/*
 * Gson model of an establishment's profile: income, occupation code, landline and mobile phones,
 * email, postal address with numeric state and city ids, and linking ids. Every field is nullable
 * and defaults to null, so a JSON object that leaves out any key simply yields null for it.
 */
package app.account

import com.google.gson.annotations.SerializedName

/**
 * Area codes and phone numbers are strings in separate fields, so leading zeros survive
 * serialization.
 */
data class EstablishmentData(
    @SerializedName("income") val income: Double? = null,
    @SerializedName("occupation") val occupation: Int? = null,
    @SerializedName("phoneDdd") val phoneDdd: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("mobileDdd") val mobileDdd: String? = null,
    @SerializedName("mobileNumber") val mobileNumber: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("zipcode") val zipcode: String? = null,
    @SerializedName("street") val street: String? = null,
    @SerializedName("addressNumber") val addressNumber: String? = null,
    @SerializedName("complement") val complement: String? = null,
    @SerializedName("neighborhood") val neighborhood: String? = null,
    @SerializedName("stateId") val stateId: Int? = null,
    @SerializedName("cityId") val cityId: Int? = null,
    @SerializedName("establishmentId") val establishmentId: String? = null,
    @SerializedName("accountId") val accountId: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("id") val id: String? = null
)
