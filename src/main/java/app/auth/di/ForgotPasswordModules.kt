// Module.saveMapping and _createdAtStart are internal to Koin; these declarations are the inlined
// module { } DSL that calls them
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.di

import app.di.util.ModuleUtils
import com.eltevik.app.cobranca.mvvm.network.api.ForgotPasswordApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module as ModuleBuilder
import app.auth.ForgotPasswordViewModel
import app.di.ScopeRegistry
import repository.ForgotPasswordRepository

/**
 * Holds the Koin module that registers the password-reset chain in the root scope: the API and the
 * repository as singletons, and the ViewModel as a factory.
 */
object ForgotPasswordModules {

    /**
     * Built once, when this object is first accessed; createdAtStart keeps its default of false,
     * so the eager-instance branches below never add anything.
     */
    val module = ModuleUtils.createModule(
        moduleDeclaration = ForgotPasswordModuleDeclaration
    )

    object ForgotPasswordModuleDeclaration : Function1<ModuleBuilder, Unit> {
        override fun invoke(module: ModuleBuilder) {
            val root = ScopeRegistry.ROOT_QUALIFIER

            val apiDefinition = BeanDefinition(
                root, ForgotPasswordApi::class, null,
                ForgotPasswordApiProvider,
                Kind.Singleton, emptyList()
            )
            // The key combines the definition's type, a null qualifier and the root scope, so this
            // module holds one ForgotPasswordApi entry under that key.
            val apiMapping = indexKey(apiDefinition.primaryType, null, root)
            val apiFactory = SingleInstanceFactory(apiDefinition)
            // Passing false refuses to replace a mapping already saved under the same key.
            module.saveMapping(apiMapping, apiFactory, false)
            if (module._createdAtStart) {
                module.eagerInstances.add(apiFactory)
            }
            Pair(module, apiFactory)

            val repositoryDefinition = BeanDefinition(
                root, ForgotPasswordRepository::class, null,
                ForgotPasswordRepositoryProvider,
                Kind.Singleton, emptyList()
            )
            val repositoryMapping = indexKey(repositoryDefinition.primaryType, null, root)
            // SingleInstanceFactory creates the repository on its first request and hands the same
            // instance to every later request; its provider looks up the API only at that moment,
            // so the order of these registrations does not matter.
            val repositoryFactory = SingleInstanceFactory(repositoryDefinition)
            module.saveMapping(repositoryMapping, repositoryFactory, false)
            if (module._createdAtStart) {
                module.eagerInstances.add(repositoryFactory)
            }
            Pair(module, repositoryFactory)

            val viewModelDefinition = BeanDefinition(
                root, ForgotPasswordViewModel::class, null,
                ForgotPasswordViewModelProvider,
                Kind.Factory, emptyList()
            )
            val viewModelMapping = indexKey(viewModelDefinition.primaryType, null, root)
            // FactoryInstanceFactory builds a fresh ForgotPasswordViewModel on every resolution,
            // so unlike the two singletons it has no eager-start branch.
            val viewModelFactory = FactoryInstanceFactory(viewModelDefinition)
            module.saveMapping(viewModelMapping, viewModelFactory, false)
            Pair(module, viewModelFactory)
        }
    }
}
