/*
 * Supplies a shared click action that does nothing when invoked.
 */
package app.model2

internal object HomeButtonNoOpClick: () -> Unit {
    override operator fun invoke() {}
}
