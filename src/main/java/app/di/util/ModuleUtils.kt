package app.di.util

import android.os.Bundle
import android.text.TextUtils
import coroutines.CancellableContinuation
import dispatch.DispatchedContinuation
import app.viewmodel.SavedStateScopeFactory
import app.viewmodel.ScopeViewModelFactory
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import lifecycle.ViewModel
import lifecycle.ViewModelProvider
import lifecycle.ViewModelStore
import module.ModuleBuilder
import owner.ViewModelOwner
import parameter.ParametersHolder
import qualifier.Qualifier
import scope.Scope
import viewmodel.ViewModelParameters

object ModuleUtils {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> resolveViewModel(
        scope: Scope,
        qualifier: Qualifier?,
        extras: (() -> Bundle)?,
        owner: () -> ViewModelOwner,
        clazz: KClass<T>,
        parameters: (() -> ParametersHolder)?
    ): T {
        // owner() is called once; its store and state registry feed both the parameters and the
        // provider.
        val viewModelOwner = owner()
        val viewModelParameters = ViewModelParameters(
            clazz,
            qualifier,
            parameters,
            extras?.invoke(),
            viewModelOwner.store,
            viewModelOwner.stateRegistry
        )

        // Cria o ViewModelProvider
        val provider = ViewModelProvider(
            viewModelParameters.viewModelStore as ViewModelStore,
            if (viewModelParameters.registryOwner != null && viewModelParameters.state != null) SavedStateScopeFactory(
                scope,
                viewModelParameters
            ) else ScopeViewModelFactory(scope, viewModelParameters)
        )

        // Recupera o ViewModel de forma dinâmica, com ou sem qualificador
        val javaClass = (viewModelParameters.clazz as KClass<T>).java
        val parametersQualifier = viewModelParameters.qualifier
        // The qualifier's toString becomes the store key, so different qualifiers keep separate
        // instances of the same class in one store.
        return if (parametersQualifier != null) {
            provider.get(parametersQualifier.toString(), javaClass)
        } else {
            provider.get(javaClass)
        }
    }

    fun createModule(
        createdAtStart: Boolean = false,
        moduleDeclaration: Function1<ModuleBuilder, Unit>
    ): ModuleBuilder {
        val module = ModuleBuilder(createdAtStart)
        // The declaration runs right away, so every mapping exists when createModule returns; it
        // reads createdAtStart, which is fixed in the constructor first.
        moduleDeclaration(module)
        return module
    }

    fun <T> toLazyInjectProvider(continuation: Continuation<T>): CancellableContinuation<T> {
        if (continuation !is DispatchedContinuation<T>) {
            // A plain continuation always gets a new instance in mode 1; only a
            // DispatchedContinuation can hand back a reusable one.
            return CancellableContinuation(continuation, 1)
        }
        // Reaproveita a continuação reutilizável se o estado puder ser reiniciado; senão cria uma nova no modo reutilizável (2)
        val reusable = continuation.claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }
        return reusable ?: CancellableContinuation(continuation, 2)
    }

    /**
     * Returns an error message, or null when valid. Null and "" count as missing; otherwise the
     * length must be exactly 9, e.g. "ABC123XYZ" passes, "ABC12" fails. Characters are not
     * checked.
     */
    fun validateInviteCode(inviteCode: String?): String? {
        return if (TextUtils.isEmpty(inviteCode)) {
            "O código de convite é um campo obrigatório"
        } else if (inviteCode!!.length != 9) {
            "O código de convite não é válido"
        } else {
            null
        }
    }
}
