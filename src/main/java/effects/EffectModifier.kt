/*
 * Runs a modifier's content coroutine by driving the Composer directly. It remembers a
 * RememberedCoroutineScope built from the current density and view configuration. It then
 * remembers a LaunchedEffectImpl that runs the content lambda in that scope. When the scope or any
 * key changes, the effect is replaced and its old coroutine cancelled. Groups are opened and
 * closed in nested order, so the slot table stays in step across recompositions.
 */
package effects

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffectImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope as EffectScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import kotlinx.coroutines.CoroutineScope

internal class EffectModifier(
    private val keys: Array<out Any?>,
    private val content: suspend EffectScope.() -> Unit
) : Function3<Modifier, Composer, Int, RememberedCoroutineScope> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(modifier: Modifier, composer: Composer, index: Int): RememberedCoroutineScope {
        composer.startReplaceableGroup(674421944)
        val density = composer.consume(LocalDensity)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        composer.startReplaceableGroup(-3686930)
        val invalid = composer.changed(density)
        var it = composer.rememberedValue()
        // Only a density change or an empty slot rebuilds the scope; a new view configuration
        // alone keeps the old one.
        if (invalid || it === Composer.Empty) {
            it = RememberedCoroutineScope(viewConfiguration, density)
            composer.updateRememberedValue(it)
        }
        composer.endReplaceableGroup()
        val rememberedCoroutineScope = it as RememberedCoroutineScope
        // The scope leads the key list, so a rebuilt scope also relaunches the effect.
        val copy = arrayOf<Any?>(rememberedCoroutineScope, *keys)
        val block: suspend CoroutineScope.() -> Unit = { KeyedEffectCoroutine(content, rememberedCoroutineScope) }
        composer.startReplaceableGroup(1036445312)
        val context = composer.applyCoroutineContext
        val copy2 = copy.copyOf()
        composer.startReplaceableGroup(-3685570)
        var invalid2 = false
        for (element in copy2) {
            // The non-short-circuit or makes changed run for every key, keeping the slot reads
            // aligned on each recomposition.
            invalid2 = composer.changed(element) or invalid2
        }
        it = composer.rememberedValue()
        if (invalid2 || it === Composer.Empty) {
            it = LaunchedEffectImpl(context, block)
            composer.updateRememberedValue(it)
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        return rememberedCoroutineScope
    }

}
