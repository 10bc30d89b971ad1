package app.di

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps track of the created scopes, starting with the root scope.
 */
class ScopeRegistry(val _koin: org.koin.core.Koin) {

    val rootScope: org.koin.core.scope.Scope
    val instanceFactories: HashSet<org.koin.core.qualifier.Qualifier> = HashSet()
    /**
     * Concurrent map: lookups need no external lock, and null keys or values are rejected.
     */
    val scopes: MutableMap<String, org.koin.core.scope.Scope> = ConcurrentHashMap()

    init {
        rootScope = org.koin.core.scope.Scope(ROOT_QUALIFIER, "_", true, _koin)
        instanceFactories.add(rootScope.scopeQualifier)
        scopes[rootScope.id] = rootScope
    }

    companion object {
        // the root scope qualifier of Koin, under which the app's modules declare their definitions
        val ROOT_QUALIFIER = org.koin.core.qualifier.StringQualifier("_root_")
    }
}
