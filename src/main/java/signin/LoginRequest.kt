/*
 * document and password are fixed when the request is built. The location and device fields are
 * set afterwards and stay null when not set, and since Gson leaves null fields out by default, an
 * unset one is missing from the body.
 */
package signin

import com.google.gson.annotations.SerializedName

/**
 * Body of the sign-in call: the unmasked CPF and the password, where the user is, and which app,
 * system and device sign in.
 */
class LoginRequest(
    @SerializedName("document") val document: String,
    @SerializedName("password") val password: String
) {
    @SerializedName("latitude")
    var latitude: Double? = null

    @SerializedName("longitude")
    var longitude: Double? = null

    @SerializedName("platform")
    var platform: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = null

    @SerializedName("osVersion")
    var osVersion: String? = null

    @SerializedName("deviceId")
    var deviceId: String? = null
}
