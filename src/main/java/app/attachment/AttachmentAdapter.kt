/*
 * Shows a list of attachments, one row each, with the attachment's type as its title. When an
 * attachment's status is DISAPPROVED, its title turns red and its reason appears below.
 * setAttachments replaces the whole list and redraws every row. Each bound row builds its own
 * nested FileAdapter holding that attachment. The add and remove listeners and the buyer,
 * transaction and attachment-type values pass through to that adapter unchanged.
 */
package app.attachment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import app.attachment.model.Attachment

class AttachmentAdapter(
    private val activity: Activity,
    private val addListener: FileAdapter.AddClickListener,
    private val removeListener: FileAdapter.RemoveClickListener,
    private val buyerId: String?,
    private val transactionId: String?,
    private val attachmentType: String?
) : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setAttachments is called.
     */
    private var attachments: List<Attachment> = emptyList()
    fun setAttachments(attachments: List<Attachment>) {
        this.attachments = attachments
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AttachmentViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.row_attachment, parent, false)
        return AttachmentViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: AttachmentViewHolder,
        position: Int
    ) {
        holder.nameView.text = attachments[position].type
        // Both branches set the title color and the subtitle visibility because a recycled row may
        // still carry the red title and visible reason from an earlier DISAPPROVED item.
        if (attachments[position].status == "DISAPPROVED") {
            TextColors.setTextColorRes(activity, R.color.red, holder.nameView)
            holder.subtitleView.visibility = View.VISIBLE
            holder.subtitleView.text = attachments[position].reason
        } else {
            holder.subtitleView.visibility = View.GONE
            TextColors.setTextColorRes(activity, R.color.black, holder.nameView)
        }
        holder.filesView
            .setAdapter(
                FileAdapter(
                    activity,
                    addListener,
                    removeListener,
                    buyerId,
                    transactionId,
                    attachmentType
                )
                    .apply {
                        // apply runs before setAdapter receives the adapter, so the nested list
                        // already holds this row's attachment when it is attached.
                        attachment = attachments[position]
                        notifyDataSetChanged()
                    }
            )
    }

    override fun getItemCount(): Int
            = attachments.size

    class AttachmentViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.txv_attachment_name)
        val subtitleView: TextView = itemView.findViewById(R.id.txv_attachment_sub)
        val filesView: RecyclerView = itemView.findViewById(R.id.rcv_files)

    }
}
