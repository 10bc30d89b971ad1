/*
 * Called by submitCpf in viewModelScope, it sends the cpf and hands the results and the contact
 * flags to SendCpfCollector.
 */
package app.auth

import app.net.result.asResultFlow
import forgotpassword.ForgotPasswordCpfRequest

suspend fun ForgotPasswordViewModel.sendCpfJob(
    cpf: String,
    hasPhone: Boolean,
    hasEmail: Boolean
) {
    repository.forgotPasswordCpf(ForgotPasswordCpfRequest(cpf = cpf))
        .asResultFlow()
        .collect(SendCpfCollector(this, hasPhone = hasPhone, hasEmail = hasEmail))
}
