/*
 * Koin calls this to build the singleton ForgotPasswordRepository from the ForgotPasswordApi it
 * resolves in the calling scope, with no qualifier or parameters; that lookup fails if no such API
 * is registered.
 */
package app.auth.di

import com.eltevik.app.cobranca.mvvm.network.api.ForgotPasswordApi
import org.koin.core.parameter.ParametersHolder
import repository.ForgotPasswordRepository
import org.koin.core.scope.Scope

object ForgotPasswordRepositoryProvider : Function2<Scope, ParametersHolder, ForgotPasswordRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ForgotPasswordRepository {
        return ForgotPasswordRepository(scope.get<ForgotPasswordApi>(ForgotPasswordApi::class, null, null))
    }
}
