/*
 * Holds a home-screen button's title, image, click action and enabled flag, serialized under
 * matching Gson names.
 */
package app.model2

import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName

data class HomeButton(
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: Drawable,
    @SerializedName("click")
    var click: () -> Unit = HomeButtonNoOpClick,
    @SerializedName("enable")
    var enable: Boolean = true,
)
