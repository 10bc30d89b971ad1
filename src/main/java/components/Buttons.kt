/*
 * Compose buttons for the bottom of a screen: a full-width 48 dp main button and, on request, a
 * text button that goes back through the activity's back dispatcher.
 */
package components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The screen's main button: it takes clicks only while both isEnabled and isClickable hold. */
@Composable
fun SubmitButton(onClick: () -> Unit, text: String, isEnabled: Boolean, isClickable: Boolean) {
    // enabled drives both the look and the clicks, so a false isClickable greys the button too.
    Button(
        onClick = onClick,
        enabled = isEnabled && isClickable,
        modifier = Modifier.fillMaxWidth().height(48.dp)
    ) {
        Text(text = text)
    }
}

/** The action button of a screen and, when showThirdBackButton holds, a button that goes back. */
@Composable
fun ButtonsLayer(label: String, action: () -> Unit, showThirdBackButton: Boolean, isEnabled: Boolean = true) {
    // Null when the composition has no back dispatcher owner; then no back button is drawn even
    // with showThirdBackButton true.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Column {
        SubmitButton(onClick = action, text = label, isEnabled = isEnabled, isClickable = true)
        if (showThirdBackButton && backDispatcher != null) {
            // Going through the dispatcher runs any registered back callbacks, the same as the
            // system back key.
            TextButton(onClick = { backDispatcher.onBackPressed() }, modifier = Modifier.fillMaxWidth()) {
                Text(text = "Voltar")
            }
        }
    }
}
