/*
 * Binds the file cells of one attachment, picking for each cell an icon, an optional status badge
 * and resend label, and a click target. The choice depends on the attachment's status and, for
 * file cells, on the file's own status. Taps on cell 0 go to FileActionListener, which shares or
 * calls the add listener; taps on file cells go to ResendClickListener, which calls back into
 * openResendScreen. The attachment field is the state these listeners and RemoveConfirmListener
 * read, so it must be set before the list is bound. Images load through Picasso at 500 by 500,
 * center-cropped, or come from a drawable for PDFs.
 */
package app.attachment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.attachments.ResendAttachmentActivity
import com.squareup.picasso.Picasso
import java.io.File
import app.ui.listener.MultiClickListener
import app.attachment.model.Attachment
import app.attachment.model.AttachmentLocation as Location
import androidx.core.content.ContextCompat as ColorHelper

/**
 * Shows one attachment's files. Cell 0 is an action cell (share or add), and cell i for i >= 1
 * shows attachment.locations[i - 1]. The attachment's status picks the icons and click targets.
 */
class FileAdapter(
    val activity: Activity,
    val addListener: AddClickListener,
    val removeListener: RemoveClickListener,
    private val buyerId: String?,
    private val transactionId: String?,
    private val attachmentType: String?
) : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {
    /**
     * Replaced by AttachmentAdapter with its row's attachment before binding; with no locations
     * the list holds only the action cell.
     */
    var attachment: Attachment = Attachment()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FileViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.row_file, parent, false)
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: FileViewHolder,
        i: Int
    ) {
        // Rows are recycled, so the badge, resend label, tint, listeners and clickable flags left
        // by the previous bind are reset before the status branch sets what this cell needs. The
        // clickable flags are cleared after the listeners because setOnClickListener turns
        // clickable on.
        holder.badgeIcon.visibility = View.GONE
        holder.resendView.visibility = View.GONE
        holder.fileIcon.clearColorFilter()
        holder.itemView.setOnClickListener(null)
        holder.resendView.setOnClickListener(null)
        holder.badgeIcon.setOnClickListener(null)
        holder.itemView.isClickable = false
        holder.resendView.isClickable = false
        holder.badgeIcon.isClickable = false
        // Attachment status is matched against APPROVED, PENDING and DISAPPROVED, while each
        // location's status is compared with APROVADO, PENDENTE and REPROVADO. Any other
        // attachment status falls to the last branch.
        when (attachment.status) {
            "APPROVED" -> {
                // Cell 0 of an approved attachment shares when shareable; otherwise it shows the
                // approved icon with no click action.
                if (i == 0) {
                    if (attachment.shareable) {
                        holder.fileIcon.setImageResource(R.drawable.ic_share)
                        holder.itemView.setOnClickListener(
                            FileActionListener(
                                this,
                                0
                            )
                        )
                    } else {
                        holder.fileIcon
                            .setImageResource(R.drawable.ic_file_approved)
                    }
                } else {
                    // File cell i reads locations[i - 1]: with three locations getItemCount is 4
                    // and cell 3 shows locations[2]. Both the list and the element must be
                    // non-null, or !! throws.
                    val item: Location = attachment.locations!![i - 1]!!
                    // PDFs get the bundled PDF icon; other files are fetched by their location
                    // string through Picasso.
                    if (item.mime == "application/pdf") {
                        Picasso.get()
                            .load(R.drawable.ic_pdf)
                            .resize(500, 500)
                            .centerCrop()
                            .into(holder.fileIcon)
                    } else {
                        Picasso.get()
                            .load(item.location)
                            .resize(500, 500)
                            .centerCrop()
                            .into(holder.fileIcon)
                    }

                    // Every approved file cell opens the resend screen on tap, passing its adapter
                    // position.
                    holder.itemView.setOnClickListener(
                        ResendClickListener(
                            this,
                            i,
                            0
                        )
                    )
                }
            }
            "PENDING" -> {
                if (i == 0) {
                    // A pending shareable attachment shares (kind 1). Otherwise cell 0 shows an
                    // add icon, and its kind 2 makes FileActionListener call the add listener.
                    if (attachment.shareable) {
                        holder.fileIcon.setImageResource(R.drawable.ic_share)
                        holder.itemView.setOnClickListener(
                            FileActionListener(
                                this,
                                1
                            )
                        )
                    } else {
                        holder.fileIcon.setImageResource(R.drawable.ic_baseline_add_24)
                        holder.itemView.setOnClickListener(
                            FileActionListener(
                                this,
                                2
                            )
                        )
                    }

                } else {
                    val item = attachment.locations!![i - 1]!!
                    if (item.mime == "application/pdf") {
                        holder.fileIcon.setImageResource(R.drawable.ic_pdf)
                    } else {
                        Picasso.get()
                            .load(attachment.locations!![i - 1]!!.location)
                            .resize(500, 500)
                            .centerCrop()
                            .into(holder.fileIcon)
                    }
                    // The badge reflects the file's own status. A REPROVADO file also shows the
                    // resend label, and a tap on the whole cell opens the resend screen.
                    holder.badgeIcon.visibility = View.VISIBLE
                    when (item.status) {
                        "APROVADO" -> holder.badgeIcon
                            .setImageResource(R.drawable.ic_file_approved)
                        "PENDENTE" -> holder.badgeIcon
                            .setImageResource(R.drawable.ic_under_analysis)
                        "REPROVADO" -> {
                            holder.resendView
                                .visibility = View.VISIBLE
                            holder.badgeIcon
                                .setImageResource(R.drawable.ic_cancel)
                        }
                        else -> {
                            // For an unrecognized file status, location is read as a local file
                            // path and must be non-null. Its extension replaces the icon chosen
                            // above: a name ending in .pdf gets the PDF icon, and anything else is
                            // decoded from the file by Picasso.
                            val file: File = File(attachment.locations!![i - 1]!!.location!!)
                            if (file.extension == "pdf") {
                                holder.fileIcon.setImageResource(R.drawable.ic_pdf)
                            } else {
                                Picasso.get()
                                    .load(file)
                                    .resize(500, 500)
                                    .centerCrop()
                                    .into(holder.fileIcon)
                            }
                            holder.badgeIcon
                                .setImageResource(R.drawable.ic_under_analysis)
                        }
                    }

                    // Tapping any pending file cell opens the resend screen, whatever the file's
                    // status.
                    holder.itemView.setOnClickListener(
                        ResendClickListener(
                            this,
                            i,
                            1
                        )
                    )
                }
            }
            "DISAPPROVED" -> {
                // A disapproved attachment always offers adding at cell 0, tinted red; kind 3
                // reaches the add listener in FileActionListener. The tint is cleared again at the
                // next bind.
                if (i == 0) {
                    holder.fileIcon
                        .setImageResource(R.drawable.ic_baseline_add_24)
                    holder.fileIcon
                        .setColorFilter(
                            ColorHelper.getColor(
                                activity,
                                R.color.red
                            )
                        )
                    holder.itemView
                        .setOnClickListener(
                            FileActionListener(
                                this,
                                3
                            )
                        )
                } else {
                    val item = attachment.locations!![i - 1]!!
                    if (item.mime == "application/pdf") {
                        holder.fileIcon.setImageResource(R.drawable.ic_pdf)
                    } else {
                        Picasso.get()
                            .load(item.location)
                            .resize(500, 500)
                            .centerCrop()
                            .into(holder.fileIcon)
                    }
                    holder.badgeIcon.visibility = View.VISIBLE
                    when (attachment.locations!![i - 1]!!.status) {
                        "PENDENTE" -> holder.badgeIcon
                            .setImageResource(R.drawable.ic_under_analysis)
                        "APROVADO" -> holder.badgeIcon
                            .setImageResource(R.drawable.ic_file_approved)
                        "REPROVADO" -> {
                            // Here the resend label gets its own listener as well, so a tap on the
                            // label or on the rest of the cell opens the resend screen.
                            holder.resendView
                                .visibility = View.VISIBLE
                            holder.resendView
                                .setOnClickListener(
                                    ResendClickListener(
                                        this,
                                        i,
                                        2
                                    )
                                )
                            holder.badgeIcon
                                .setImageResource(R.drawable.ic_cancel)
                        }
                        else -> {
                            // Same local-file fallback as in the pending branch.
                            val file = File(attachment.locations!![i - 1]!!.location!!)
                            if (file.extension == "pdf") {
                                holder.fileIcon.setImageResource(R.drawable.ic_pdf)
                            } else {
                                Picasso.get()
                                    .load(file)
                                    .resize(500, 500)
                                    .centerCrop()
                                    .into(holder.fileIcon)
                            }
                            holder.badgeIcon.visibility = View.VISIBLE
                            holder.badgeIcon
                                .setImageResource(R.drawable.ic_under_analysis)
                        }
                    }

                    holder.itemView
                        .setOnClickListener(
                            ResendClickListener(
                                this,
                                i,
                                3
                            )
                        )
                }
            }
            else -> {
                // Any other status treats every location as a local file path and gives the badge
                // a MultiClickListener built from this adapter and the holder. Cell 0 shows the
                // add icon with kind 4, which reaches the add listener.
                if (i != 0) {
                    val file: File = File(attachment.locations!![i - 1]!!.location!!)
                    if (file.extension == "pdf") {
                        holder.fileIcon.setImageResource(R.drawable.ic_pdf)
                    } else {
                        Picasso.get()
                            .load(file)
                            .resize(500, 500)
                            .centerCrop()
                            .into(holder.fileIcon)
                    }
                    holder.badgeIcon.visibility = View.VISIBLE
                    holder.badgeIcon
                        .setOnClickListener(
                            MultiClickListener(
                                this,
                                holder
                            )
                        )
                } else {
                    holder.fileIcon.setImageResource(R.drawable.ic_baseline_add_24)
                    holder.itemView
                        .setOnClickListener(
                            FileActionListener(
                                this,
                                4
                            )
                        )
                }
            }
        }
    }

    // The first cell is the add/share action; file cells follow it
    override fun getItemCount(): Int
        = 1 + (0 + (attachment.locations?.size ?: 0))

    /**
     * i is the adapter position, so the position extra is the locations index: tapping cell 2
     * sends 1. The whole attachment goes along with buyerId, transactionId and attachmentType, and
     * the result returns to the activity's onActivityResult with request code 6.
     */
    fun openResendScreen(i: Int) {
        activity.startActivityForResult(
            Intent(
                activity,
                ResendAttachmentActivity::class.java
            )
                .putExtra("position", i - 1)
                .putExtra("attachment", attachment)
                .putExtra("buyer_id", buyerId)
                .putExtra("transaction_id", transactionId)
                .putExtra("attachment_type", attachmentType),
            6
        )
    }

    /**
     * Looks up the icon, badge and resend label once per inflated row so binds don't search the
     * view tree.
     */
    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileIcon = itemView.findViewById<ImageView>(R.id.img_file)
        val badgeIcon = itemView.findViewById<ImageView>(R.id.img_badge)
        val resendView = itemView.findViewById<TextView>(R.id.txv_resend)
    }

    /**
     * Wraps the callback that FileActionListener triggers for add actions; dispatch passes the
     * attachment straight to it.
     */
    class AddClickListener(val callback: (Attachment) -> Unit) {
        fun dispatch(attachment: Attachment)
            = callback(attachment)
    }

    /**
     * Holds the callback that RemoveConfirmListener invokes with the attachment and a locations
     * index, which is the adapter position minus one.
     */
    class RemoveClickListener(val callback: (Attachment, Int) -> Unit)
}
