/*
 * Describes a user: ids, document, linked MerchantAccount list, feature profiles and features.
 * Every property is nullable and defaults to null, so Kotlin also generates a no-argument
 * constructor.
 */
package account

import app.account.model.MerchantAccount
import com.google.gson.annotations.SerializedName

data class User(

    @SerializedName("userId")
    val userId: String? = null,

    @SerializedName("document")
    val document: String? = null,

    @SerializedName("accountId")
    val accountId: String? = null,

    @SerializedName("accounts")
    val accounts: List<MerchantAccount>? = null,

    @SerializedName("featureProfiles")
    val featureProfiles: List<FeatureProfile>? = null,

    @SerializedName("features")
    val features: List<FeaturesInfo>? = null

)
