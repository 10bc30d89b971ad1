/*
 * Builds the Compose theme from the current Context's theme. It starts from Material's dark or
 * light defaults and replaces primary and secondary only when colorPrimary and colorAccent resolve
 * to plain color values.
 */
package theme

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.eltevik.app.cobranca.R
import typography.nunitoFamily

/**
 * The app's Material theme around [content]: dark or light colors with the primary and accent
 * colors of the activity's theme, and the app's text family.
 */
@Composable
fun ThemeWrapper(darkTheme: Boolean, content: @Composable () -> Unit) {
    val theme = LocalContext.current.theme
    val colors = if (darkTheme) darkColors() else lightColors()
    MaterialTheme(
        colors = colors.copy(
            primary = theme.color(R.attr.colorPrimary, colors.primary),
            secondary = theme.color(R.attr.colorAccent, colors.secondary)
        ),
        typography = Typography(defaultFontFamily = nunitoFamily),
        content = content
    )
}

private fun Resources.Theme.color(attr: Int, fallback: Color): Color {
    // resolveAttribute follows references because resolveRefs is true. The type range keeps only
    // color ints, so an attribute that points at a color state list, or at nothing, leaves the
    // Material default such as colors.primary.
    val value = TypedValue()
    val found = resolveAttribute(attr, value, true) &&
            value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
    return if (found) Color(value.data) else fallback
}
