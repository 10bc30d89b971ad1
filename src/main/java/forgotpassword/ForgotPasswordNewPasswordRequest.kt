package forgotpassword

import com.google.gson.annotations.SerializedName

/**
 * Body of the last password-reset step: the token the code step returned, the CPF and the new
 * password.
 */
data class ForgotPasswordNewPasswordRequest(
    @SerializedName("token") val token: String?,
    @SerializedName("cpf") val cpf: String?,
    @SerializedName("password") val password: String
)
