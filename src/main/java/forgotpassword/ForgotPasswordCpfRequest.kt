package forgotpassword

import com.google.gson.annotations.SerializedName

/**
 * Body of the first password-reset step: the CPF whose password is to be reset.
 */
data class ForgotPasswordCpfRequest(
    @SerializedName("cpf") val cpf: String
)
