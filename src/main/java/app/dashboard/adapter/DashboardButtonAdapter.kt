/*
 * Fills a RecyclerView with one HomeButtonWidget per HomeButton, inflating row_dashboard_button
 * for each row and binding the item's image, title, enabled state and click callback when the row
 * is shown. Enabled items keep the icon unfiltered with grape text, while disabled ones get a
 * tinted icon and gray text. Colors are resolved through MyApplication.appContext, which must be
 * set before any row is bound.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat as ColorHelper
import app.model2.HomeButton
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.widget.HomeButtonWidget

class DashboardButtonAdapter(private val buttons: List<HomeButton>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_dashboard_button, parent, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = buttons[position]

        (holder as ButtonViewHolder).button.let { button ->
            item.run {

                button.binding.transactionImage.setImageDrawable(image)
                button.binding.titleText.text = title
                // Both branches set the filter and text color because a recycled holder keeps the
                // look of its previous item, and clearing the filter undoes a tint left by a
                // disabled row.
                if (enable) {
                    button.binding.transactionImage.clearColorFilter()
                    button.binding.titleText.setTextColor(ColorHelper.getColor(MyApplication.appContext!!, R.color.grape))
                } else {
                    // Disabled buttons get a dimmed icon and text
                    button.binding.transactionImage.setColorFilter(ColorHelper.getColor(MyApplication.appContext!!, R.color.white_alpha_high))
                    button.binding.titleText.setTextColor(ColorHelper.getColor(MyApplication.appContext!!, R.color.dim_gray))
                }
                // The callback is set on every bind, including disabled items, so a reused widget
                // carries the current item's click.
                button.setCallBack(click)
            }

        }
    }

    override fun getItemCount(): Int = buttons.size

    internal class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: HomeButtonWidget = itemView.findViewById(R.id.wdg_button)
    }
}
