package typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.eltevik.app.cobranca.R

/** The app's text family; heavier weights are drawn from the regular face. */
val nunitoFamily = FontFamily(Font(R.font.nunito_regular, FontWeight.Normal))
