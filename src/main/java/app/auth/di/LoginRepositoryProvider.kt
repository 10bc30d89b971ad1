/*
 * Koin calls this to build the singleton LoginRepository around the LoginApi it resolves in the
 * calling scope, with no qualifier; resolution fails if LoginApi is not registered.
 */
package app.auth.di

import com.eltevik.app.cobranca.mvvm.network.api.LoginApi
import org.koin.core.parameter.ParametersHolder
import repository.LoginRepository
import org.koin.core.scope.Scope

object LoginRepositoryProvider : Function2<Scope, ParametersHolder, LoginRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LoginRepository {
        return LoginRepository(scope.get<LoginApi>(LoginApi::class, null, null))
    }
}
