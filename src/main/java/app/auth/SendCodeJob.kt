/*
 * Sends the entered code with the cpf stored by submitCpf and feeds the results to
 * SendCodeCollector.
 */
package app.auth

import app.net.result.asResultFlow
import forgotpassword.ForgotPasswordCodeRequest

suspend fun ForgotPasswordViewModel.sendCodeJob(code: String) {
    repository.forgotPasswordCode(ForgotPasswordCodeRequest(code, this.cpf))
        .asResultFlow()
        .collect(SendCodeCollector(this))
}
