/*
 * Shows one row per request with an image, buyer name, value, status and a date line. Tapping a
 * row passes that request to ActionClickListener. The list is fixed at construction, and each bind
 * reads only from the request at that position.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.listener.ActionClickListener
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.rest.model.ppag.Request
import com.squareup.picasso.Picasso

class RequestsAdapter(
    private val context: Context,
    private val requests: List<Request>
) : RecyclerView.Adapter<RequestsAdapter.RequestHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestHolder {
        return RequestHolder(LayoutInflater.from(context).inflate(R.layout.row_ppag_transaction, parent, false))
    }

    override fun onBindViewHolder(holder: RequestHolder, position: Int) {
        val request = requests[position]
        val url = request.url
        // Picasso only loads a non-null, non-empty URL; otherwise any pending load is cancelled
        // and the image is cleared.
        if (url != null && request.url.length > 0) {
            // The null argument means no callback is notified when the load succeeds or fails.
            Picasso.get().load(request.url).into(holder.operationImage, null)
        } else {
            Picasso.get().cancelRequest(holder.operationImage)
            holder.operationImage.setImageDrawable(null)
        }
        holder.buyerName.text = request.name
        holder.totalValue.text = request.value
        holder.statusText.text = request.status
        // When paymentDate is null, the line reads "Solicitado em" followed by the request date.
        // Otherwise it reads "Pago em" followed by the payment date, so a set paymentDate always
        // takes precedence.
        holder.dateText.text = if (request.paymentDate == null) "Solicitado em ${request.requestDate}" else "Pago em ${request.paymentDate}"
        val color = request.color
        // Only a seven-character value, the length of "#RRGGBB", is applied, so other lengths
        // leave the text color unchanged. A seven-character string that Color.parseColor cannot
        // read makes it throw IllegalArgumentException.
        if (color != null && color.length == 7) {
            holder.statusText.setTextColor(Color.parseColor(request.color))
        }
        holder.rowView.setOnClickListener(ActionClickListener(request))
    }

    override fun getItemCount(): Int {
        return requests.size
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not search the
     * layout again.
     */
    class RequestHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val operationImage: ImageView
        val buyerName: TextView
        val totalValue: TextView
        val dateText: TextView
        val statusText: TextView
        val rowView: View

        init {
            operationImage = itemView.findViewById(R.id.operation_image)
            buyerName = itemView.findViewById(R.id.buyer_name)
            totalValue = itemView.findViewById(R.id.total_value)
            dateText = itemView.findViewById(R.id.date)
            statusText = itemView.findViewById(R.id.status)
            rowView = itemView
        }
    }
}
