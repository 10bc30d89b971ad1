package app.di

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps track of the created scopes, starting with the root scope.
 */
class ScopeRegistry(val _koin: wj.b_2) {

    val rootScope: hk.a_2
    val instanceFactories: HashSet<fk.a_2> = HashSet()
    /**
     * Concurrent map: lookups need no external lock, and null keys or values are rejected.
     */
    val scopes: MutableMap<String, hk.a_2> = ConcurrentHashMap()

    init {
        rootScope = hk.a_2(ROOT_QUALIFIER, "_", true, _koin)
        instanceFactories.add(rootScope.a_5)
        scopes[rootScope.b] = rootScope
    }

    companion object {
        val ROOT_QUALIFIER = fk.b_2("_")
    }
}
