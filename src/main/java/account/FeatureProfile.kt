/*
 * Wraps one nullable feature profile string that Gson reads from JSON.
 */
package account

import com.google.gson.annotations.SerializedName

data class FeatureProfile(

    @SerializedName("featureProfile")
    val featureProfile: String? = null

)
