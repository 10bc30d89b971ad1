/*
 * Runs the effect block with the remembered scope as its receiver.
 */
package effects

import androidx.compose.ui.input.pointer.PointerInputScope as EffectScope

internal suspend fun KeyedEffectCoroutine(
    block: suspend EffectScope.() -> Unit,
    scope: RememberedCoroutineScope
) {
    scope.block()
}
