/*
 * A module-configuring function: one singleton holds the given Application, and binds makes it
 * resolvable as Context or as Application, both giving the same instance.
 */
package context

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.binds

/** Declares [application] in a module, as the Application and as the Context. */
class ApplicationContextDefinition(private val application: Application) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single { application } binds arrayOf(Context::class, Application::class)
    }
}
