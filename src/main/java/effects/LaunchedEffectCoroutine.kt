package effects

/**
 * Runs the effect body with the remembered scope as its receiver.
 */
internal suspend fun LaunchedEffectCoroutine(
    block: suspend EffectScope.() -> Unit,
    scope: RememberedCoroutineScope
) {
    scope.block()
}
