/*
 * Wraps a module load as a plain function, so it can be passed to code that runs or times a () ->
 * Unit.
 */
package container

import org.koin.core.KoinApplication
import org.koin.core.module.Module

/** Loads [modules] into the container of [app]; the start times it. */
class ModuleLoader(private val app: KoinApplication, private val modules: List<Module>) : () -> Unit {
    override fun invoke() {
        app.koin.loadModules(modules)
    }
}
