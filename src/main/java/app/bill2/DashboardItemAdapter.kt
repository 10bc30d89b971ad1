/*
 * Draws one card per ObjectEntry with a title, description, amount and an optional colored circle.
 * The entry's color string decides both whether the circle is shown and the color of the title.
 */
package app.bill2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.loan.model.ObjectEntry
import com.eltevik.app.cobranca.R

class DashboardItemAdapter(val context: Context, val items: List<ObjectEntry>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class DashboardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txv_title)
        val iconView: ImageView = itemView.findViewById(R.id.img_circle)
        val descriptionView: TextView = itemView.findViewById(R.id.txv_description)
        val amountView: TextView = itemView.findViewById(R.id.txv_amount)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as DashboardItemViewHolder

        h.titleView.text = items[position].title

        val color = items[position].color
        // Both branches set the circle's visibility and the title color, so a recycled holder
        // never keeps the look of the previous entry. Without a color the circle is removed from
        // the layout and the title falls back to black.
        if (color == null) {
            h.iconView.visibility = View.GONE
            h.titleView.setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            h.iconView.visibility = View.VISIBLE

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot read. For example, "#FF0000" makes both
            // the title and the circle's tint red.
            h.titleView.setTextColor(Color.parseColor(color))
            h.iconView.imageTintList = ColorStateList.valueOf(Color.parseColor(color))
        }

        h.descriptionView.text = items[position].description
        h.amountView.text = items[position].amount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DashboardItemViewHolder(LayoutInflater.from(context).inflate(R.layout.row_bill_dashboard_item, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
