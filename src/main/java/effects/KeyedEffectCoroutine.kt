package effects

/**
 * Same as LaunchedEffectCoroutine: the body runs with scope as its receiver.
 */
internal suspend fun KeyedEffectCoroutine(
    block: suspend EffectScope.() -> Unit,
    scope: RememberedCoroutineScope
) {
    scope.block()
}
