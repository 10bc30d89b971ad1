/*
 * Koin calls this once per factory resolution, so each new SignInViewModel receives the single
 * shared LoginRepository from the calling scope.
 */
package app.auth.di

import org.koin.core.parameter.ParametersHolder
import app.auth.SignInViewModel
import repository.LoginRepository
import org.koin.core.scope.Scope

object LoginViewModelProvider : Function2<Scope, ParametersHolder, SignInViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SignInViewModel {
        return SignInViewModel(scope.get<LoginRepository>(LoginRepository::class, null, null))
    }
}
