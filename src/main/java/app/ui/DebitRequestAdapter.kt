/*
 * Shows debit requests in a RecyclerView, one row per RequestItem, with the requester's name, the
 * value, and accept and refuse buttons. Each bind attaches a RequestActionClickListener that
 * carries this adapter, the holder and an action code. The list and context are internal, so
 * RemoveRequestCallback can drop rows and reach the hosting activity.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import rest.payload.RequestItem

/**
 * mRequests is shared, mutable state. Any removal from it must be followed by a notify call so
 * that row positions stay in step with the list.
 */
class DebitRequestAdapter(internal val mContext: Context, internal val mRequests: MutableList<RequestItem>) : RecyclerView.Adapter<DebitRequestAdapter.RequestViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        return RequestViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_debit_authorization, parent, false))
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {

        // A null request or requester makes the text null, so the row shows empty text and binding
        // does not fail.
        holder.nameView.text = mRequests[position].request?.requester?.name

        holder.valueView.text = mRequests[position].request?.value

        // 0 accepts the request, 1 refuses it
        holder.acceptButton.setOnClickListener(RequestActionClickListener(this, holder, 0))

        holder.refuseButton.setOnClickListener(RequestActionClickListener(this, holder, 1))
    }

    override fun getItemCount(): Int {
        return mRequests.size
    }

    /**
     * Each view is looked up once, when the holder is created. Recycled rows reuse these
     * references and only rebind their text and listeners.
     */
    class RequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.name)
        val valueView: TextView = itemView.findViewById(R.id.value)
        val acceptButton: Button = itemView.findViewById(R.id.accept)
        val refuseButton: Button = itemView.findViewById(R.id.refuse)
    }
}
