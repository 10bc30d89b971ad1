/*
 * Adds a singleton of the given Context to a module, resolvable only as Context.
 */
package context

import android.content.Context
import org.koin.core.module.Module

/** Declares [context] in a module, as the Context. */
class ContextDefinition(private val context: Context) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single { context }
    }
}
