/*
 * Adapts the new-password screen to the two-argument function shape, a composer plus change flags,
 * that the Compose runtime invokes.
 */
package com.eltevik.app.cobranca.mvvm.presentation.ui.fragment.forgot_password

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.Lambda

class NewPasswordContent(
    @JvmField val fragment: ForgotPasswordNewPasswordFragment
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The test is ((changed and 11) xor 2) == 0. For example, changed = 2 gives 0 and may skip,
     * while changed = 3 gives 1 and always composes.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the changed flags allow it and the composer is skipping
        if (changed and 11 xor 2 == 0 && composer.skipping) composer.skipToGroupEnd()
        else composableLambdaInstance(0x4e505700, true, @Composable { ForgotPasswordNewPasswordFragment.NewPasswordContent(fragment) }).invoke(composer, 8)
    }
}
