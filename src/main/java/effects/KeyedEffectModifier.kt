package effects

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope as EffectScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.runtime.LaunchedEffectImpl
import kotlinx.coroutines.CoroutineScope

/**
 * Remembers one RememberedCoroutineScope per density and hands it to a launched effect with both keys and
 * content.
 */
internal class KeyedEffectModifier(
    private val firstKey: Any?,
    private val secondKey: Any?,
    private val content: suspend EffectScope.() -> Unit
) : Function3<Modifier, Composer, Int, RememberedCoroutineScope> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(modifier: Modifier, composer: Composer, index: Int): RememberedCoroutineScope {
        composer.startReplaceableGroup(674420811)
        val density = composer.consume(LocalDensity)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        composer.startReplaceableGroup(-3686930)
        val invalid = composer.changed(density)
        var it = composer.rememberedValue()
        // A new scope is built only when density changed or nothing is remembered yet; a
        // viewConfiguration change alone keeps the old scope.
        if (invalid || it === Composer.Empty) {
            it = RememberedCoroutineScope(viewConfiguration, density)
            composer.updateRememberedValue(it)
        }
        composer.endReplaceableGroup()
        val rememberedCoroutineScope = it as RememberedCoroutineScope
        val block: suspend CoroutineScope.() -> Unit = { LaunchedEffectCoroutine(content, rememberedCoroutineScope) }
        // Effect keyed on the remembered scope and both keys, remembered through the composer as
        // EffectModifier does, since this override is not composable.
        composer.startReplaceableGroup(1036445312)
        val context = composer.applyCoroutineContext
        composer.startReplaceableGroup(-3685570)
        val invalid2 = composer.changed(rememberedCoroutineScope) or composer.changed(firstKey) or
            composer.changed(secondKey)
        it = composer.rememberedValue()
        if (invalid2 || it === Composer.Empty) {
            it = LaunchedEffectImpl(context, block)
            composer.updateRememberedValue(it)
        }
        // Closes the three open groups, so every start stays paired with an end.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return rememberedCoroutineScope
    }
}
