// CancellableContinuationImpl and DispatchedContinuation are internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.di.util

import android.os.Bundle
import android.text.TextUtils
import kotlinx.coroutines.CancellableContinuationImpl as CancellableContinuation
import kotlinx.coroutines.internal.DispatchedContinuation
import app.viewmodel.SavedStateScopeFactory
import app.viewmodel.ScopeViewModelFactory
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.koin.core.module.Module as ModuleBuilder
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import viewmodel.ViewModelInitializer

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
        // The owner function is called only once, so the store and the state registry both come
        // from the same ViewModelOwner.
        val viewModelOwner = owner()
        // The initializer gathers everything the factories need; its callback and request fields
        // decide below whether SavedStateScopeFactory or ScopeViewModelFactory creates the
        // instance, and its client field chooses the store key.
        val viewModelParameters = ViewModelInitializer(
            clazz,
            qualifier,
            parameters,
            extras?.invoke(),
            viewModelOwner.storeOwner.viewModelStore,
            viewModelOwner.stateRegistry
        )

        // Cria o ViewModelProvider
        val provider = ViewModelProvider(
            viewModelParameters.target as ViewModelStore,
            if (viewModelParameters.callback != null && viewModelParameters.request != null) SavedStateScopeFactory<T>(
                scope,
                viewModelParameters
            ) else ScopeViewModelFactory<T>(scope, viewModelParameters)
        )

        // Recupera o ViewModel de forma dinâmica, com ou sem qualificador
        val javaClass = (viewModelParameters.service as KClass<T>).java
        val parametersQualifier = viewModelParameters.client
        // With a qualifier the store key is its toString(), so two qualifiers give two separate
        // instances of one class in the same store; without one, ViewModelProvider uses its
        // default class-based key. In both cases an instance already stored under that key is
        // returned without calling the factory.
        return if (parametersQualifier != null) {
            provider.get(parametersQualifier.toString(), javaClass)
        } else {
            provider.get(javaClass)
        }
    }

    /**
     * Runs the declaration right away on the new module, so every mapping is saved before the
     * module is returned; declarations read createdAtStart through the module's own flag.
     */
    fun createModule(
        createdAtStart: Boolean = false,
        moduleDeclaration: Function1<ModuleBuilder, Unit>
    ): ModuleBuilder {
        val module = ModuleBuilder(createdAtStart)
        moduleDeclaration(module)
        return module
    }

    fun <T> toLazyInjectProvider(continuation: Continuation<T>): CancellableContinuation<T> {
        // A continuation that is not a DispatchedContinuation always gets a new cancellable
        // wrapper in mode 1; only a dispatched one may reuse a wrapper it has already claimed.
        if (continuation !is DispatchedContinuation<T>) {
            return CancellableContinuation(continuation, 1)
        }
        // Reaproveita a continuação reutilizável se o estado puder ser reiniciado; senão cria uma nova no modo reutilizável (2)
        val reusable = continuation.claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }
        // Falls back to a new wrapper when nothing was claimed or when the claimed wrapper could
        // not be reset.
        return reusable ?: CancellableContinuation(continuation, 2)
    }

    /**
     * Returns null when the code is acceptable, and otherwise the error message to show the user.
     */
    fun validateInviteCode(inviteCode: String?): String? {
        // TextUtils.isEmpty is true for both null and an empty string, so the !! below only ever
        // sees a non-null value. For example, "ABC123456" (9 characters) returns null, while
        // "ABC12345" (8) gets the invalid-code message.
        return if (TextUtils.isEmpty(inviteCode)) {
            "O código de convite é um campo obrigatório"
        } else if (inviteCode!!.length != 9) {
            "O código de convite não é válido"
        } else {
            null
        }
    }
}
