/*
 * Gson-mapped, java.io-Serializable record of a request between a requester and a requested party,
 * holding ids, dates, a status and further string fields.
 */
package com.eltevik.app.cobranca.rest.model.ppag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import rest.payload.PayerDetails
import java.io.Serializable

/**
 * Every constructor parameter defaults to null, so Kotlin provides a no-argument constructor; Gson
 * uses it, and any JSON key that is absent stays null. paymentDate is the only mutable field. Java
 * serialization also needs PayerDetails to be Serializable, otherwise a non-null requester or
 * requested throws NotSerializableException.
 */
@Keep
class Request(
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("requestDate")
    val requestDate: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("requester")
    val requester: PayerDetails? = null,
    @SerializedName("requested")
    val requested: PayerDetails? = null,
    @SerializedName("profileRequesterId")
    val profileRequesterId: String? = null,
    @SerializedName("profileRequestedId")
    val profileRequestedId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("paymentDate")
    var paymentDate: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("profileId")
    val profileId: String? = null,
    @SerializedName("document")
    val document: String? = null,
    @SerializedName("account")
    val account: String? = null
) : Serializable
