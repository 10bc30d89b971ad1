/*
 * Sends the new password with the token and cpf held on the view model, and either is null if its
 * step never succeeded.
 */
package app.auth

import app.net.result.asResultFlow
import forgotpassword.ForgotPasswordNewPasswordRequest

suspend fun ForgotPasswordViewModel.setNewPasswordJob(password: String) {
    repository.forgotPasswordNewPassword(
        ForgotPasswordNewPasswordRequest(
            this.token,
            this.cpf,
            password
        )
    ).asResultFlow()
        .collect(SetNewPasswordCollector(this))
}
