/*
 * Suspends while the content block runs with the remembered scope as receiver.
 */
package effects

import androidx.compose.ui.input.pointer.PointerInputScope as EffectScope

internal suspend fun LaunchedEffectCoroutine(
    block: suspend EffectScope.() -> Unit,
    scope: RememberedCoroutineScope
) {
    scope.block()
}
