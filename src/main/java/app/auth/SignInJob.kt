/*
 * Runs the login request as a result flow collected by SignInCollector.
 */
package app.auth

import app.net.result.asResultFlow
import signin.LoginRequest

suspend fun SignInViewModel.signInJob(request: LoginRequest) {
    repository.login(request)
        .asResultFlow()
        .collect(SignInCollector(this))
}
