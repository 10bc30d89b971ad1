package forgotpassword

import com.google.gson.annotations.SerializedName

/**
 * Body of the second password-reset step: the code the user received, for the CPF sent in the
 * first step.
 */
data class ForgotPasswordCodeRequest(
    @SerializedName("code") val code: String,
    @SerializedName("cpf") val cpf: String?
)
