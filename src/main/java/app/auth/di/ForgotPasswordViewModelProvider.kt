/*
 * Koin calls this for every resolution of the factory definition, giving each new
 * ForgotPasswordViewModel the shared repository from the calling scope; the parameters it receives
 * are ignored.
 */
package app.auth.di

import org.koin.core.parameter.ParametersHolder
import app.auth.ForgotPasswordViewModel
import repository.ForgotPasswordRepository
import org.koin.core.scope.Scope

object ForgotPasswordViewModelProvider : Function2<Scope, ParametersHolder, ForgotPasswordViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ForgotPasswordViewModel {
        return ForgotPasswordViewModel(scope.get<ForgotPasswordRepository>(ForgotPasswordRepository::class, null, null))
    }
}
