// Module.saveMapping and _createdAtStart are internal to Koin; these declarations are the inlined
// module { } DSL that calls them
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.di

import app.di.util.ModuleUtils
import com.eltevik.app.cobranca.mvvm.network.api.LoginApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module as ModuleBuilder
import app.auth.SignInViewModel
import app.di.ScopeRegistry
import repository.LoginRepository

/**
 * Holds the Koin module for sign-in, registered in the root scope: LoginApi and LoginRepository as
 * singletons, and SignInViewModel as a factory.
 */
object LoginModules {

    /**
     * Built once, on first access of this object; createdAtStart stays at its default of false, so
     * neither eager-instance branch below ever runs.
     */
    val module = ModuleUtils.createModule(
        moduleDeclaration = LoginModuleDeclaration
    )

    object LoginModuleDeclaration : Function1<ModuleBuilder, Unit> {
        override fun invoke(module: ModuleBuilder) {
            val root = ScopeRegistry.ROOT_QUALIFIER

            val apiDefinition = BeanDefinition(
                root, LoginApi::class, null,
                LoginApiProvider,
                Kind.Singleton, emptyList()
            )
            // The key combines the type, a null qualifier and the root scope, so this module keeps
            // one LoginApi entry under it.
            val apiMapping = indexKey(apiDefinition.primaryType, null, root)
            val apiFactory = SingleInstanceFactory(apiDefinition)
            // Passing false refuses to replace a mapping already saved under the same key.
            module.saveMapping(apiMapping, apiFactory, false)
            if (module._createdAtStart) {
                module.eagerInstances.add(apiFactory)
            }
            Pair(module, apiFactory)

            val repositoryDefinition = BeanDefinition(
                root, LoginRepository::class, null,
                LoginRepositoryProvider,
                Kind.Singleton, emptyList()
            )
            val repositoryMapping = indexKey(repositoryDefinition.primaryType, null, root)
            // SingleInstanceFactory creates the repository once and then reuses that instance; its
            // provider fetches LoginApi only at creation, so the order of registration here does
            // not matter.
            val repositoryFactory = SingleInstanceFactory(repositoryDefinition)
            module.saveMapping(repositoryMapping, repositoryFactory, false)
            if (module._createdAtStart) {
                module.eagerInstances.add(repositoryFactory)
            }
            Pair(module, repositoryFactory)

            val viewModelDefinition = BeanDefinition(
                root, SignInViewModel::class, null,
                LoginViewModelProvider,
                Kind.Factory, emptyList()
            )
            val viewModelMapping = indexKey(viewModelDefinition.primaryType, null, root)
            // FactoryInstanceFactory makes a new SignInViewModel on every resolution, so it has no
            // eager-start branch.
            val viewModelFactory = FactoryInstanceFactory(viewModelDefinition)
            module.saveMapping(viewModelMapping, viewModelFactory, false)
            Pair(module, viewModelFactory)
        }
    }
}
