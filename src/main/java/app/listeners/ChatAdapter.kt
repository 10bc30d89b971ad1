/*
 * Renders a list of chat messages in a RecyclerView, choosing one of four row layouts per message
 * from its attachments, audio markers and type. getItemViewType picks the kind, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder hands the message, context and currentUser
 * to that holder's bind. Every holder reads a message either from its top-level fields or, when
 * fields is non-null, from fields.args[0], and shows the client group or the other party's group
 * depending on whether the sender id equals currentUser. Tapping an attachment image starts a
 * DownloadTask that posts a progress notification, downloads the file off the main thread, then
 * turns the same notification into one that opens the file.
 */
package app.listeners

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatMessage
import app.databinding.AudioMessageBinding
import app.databinding.ChatBinding2
import app.databinding.ChatMessageBinding
import app.databinding.SingleTextBinding
import app.ui.listener.PasswordConfirmListener
import app.util.DateUtils
import app.util.FileUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.ChatActivity
import com.squareup.picasso.Picasso
import download.DownloadRunnable
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class ChatAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared with each message's sender id; if both are null the message is still treated as the
     * current user's own.
     */
    var currentUser: String? = null
    /**
     * Assigning a new list does not notify the adapter here, so the caller must trigger a refresh
     * after replacing it.
     */
    var messages: List<ChatMessage> = listOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns MessageHolder subclasses.
        val messageHolder = holder as MessageHolder
        messageHolder.bind(messages[position], mContext, currentUser)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // Any view type other than 1, 2 or 3 falls through to the plain text layout.
        return if (viewType == 1) {
            val chatMessageBinding = ChatMessageBinding.inflate(inflater, parent, false)
            AttachmentHolder(chatMessageBinding)
        } else if (viewType == 2) {
            val audioHolder = AudioMessageBinding.inflate(inflater, parent, false)
            AudioHolder(audioHolder)
        } else if (viewType == 3) {
            val logHolder = SingleTextBinding.inflate(inflater, parent, false)
            LogHolder(logHolder)
        } else {
            val textHolder = ChatBinding2.inflate(inflater, parent, false)
            TextHolder(textHolder)
        }
    }

    override fun getItemCount(): Int = messages.size

    // 0 = text, 1 = attachment, 2 = audio, 3 = log entry
    override fun getItemViewType(position: Int): Int {
        // The checks run in order, so a message is tested for attachments first, then audio, and
        // defaults to a generic attachment.
        val message = messages[position]
        // A null attachment list counts as empty because the comparison is != true; with no
        // attachments in either place, a non-empty type selects the log row and anything else
        // plain text.
        if (message.fields?.args?.get(0)?.attachments?.isNotEmpty() != true && message.attachments?.isNotEmpty() != true)
            return if (message.type?.isNotEmpty() == true) 3 else 0
        // Only the first attachment is inspected; a non-empty audioType in either location marks
        // the message as audio.
        if (message.fields?.args?.get(0)?.attachments?.get(0)?.audioType?.isNotEmpty() == true || message.attachments?.get(0)?.audioType?.isNotEmpty() == true)
            return 2
        // The suffix test is case-sensitive: a titleLink ending in "voice.mp3" yields 2, while
        // "voice.MP3" reaches the final return and yields 1.
        if (message.fields?.args?.get(0)?.attachments?.get(0)?.titleLink?.endsWith(".mp3") == true || message.attachments?.get(0)?.titleLink?.endsWith(".mp3") == true)
            return 2
        return 1
    }

    /**
     * Lets the adapter bind any row through one call without knowing its concrete holder type.
     */
    internal abstract class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(message: ChatMessage, context: Context, currentUser: String?)

    }

    /**
     * Shows sender metadata and a play/pause button whose click handling is delegated to
     * PasswordConfirmListener.
     */
    internal class AudioHolder(binding: AudioMessageBinding) : MessageHolder(binding.root) {

        val binding = binding

        companion object {
            const val DEFAULT_VALUE = 0
        }

        override fun bind(message: ChatMessage, context: Context, currentUser: String?) {
            // The sender id comes from the top-level user when fields is null, otherwise from
            // fields.args[0].user.
            var user: String? = null
            if (message.fields == null) {
                user = message.user?.id
            } else {
                user = message.fields.args?.get(0)?.user?.id
            }
            // Own messages fill the client group and hide the company group; the else branch does
            // the reverse, so exactly one group is visible per row.
            if (user == currentUser) {
                var metaData: String? = null
                if (message.fields == null) {
                    // Top-level messages use DateUtils for the date, while fields-based messages
                    // format their own timestamp below.
                    val date = DateUtils.formatDateTime(message.timestamp)
                    metaData = "${message.user?.name} - $date"
                } else {
                    val date = message.fields?.args?.get(0)?.timestamp?.date!!
                    // The literal 'T' separates date from time and is then replaced by two spaces,
                    // giving "dd/MM/yyyy  HH:mm".
                    val timeFormat = SimpleDateFormat("dd/MM/yyyy'T'HH:mm", Locale("pt", "BR"))
                    timeFormat.format(date).replace("T", "  ")
                    // The metadata reads as the sender's name, a spaced hyphen, then the formatted
                    // date and time.
                    metaData = "${message.fields?.args?.get(0)?.user?.name} - ${timeFormat.format(Date(date)).replace("T", "  ")}"
                }

                // The audio URL is the first attachment's titleLinkUrl, taken from the same source
                // as the sender.
                var url: String? = null
                if (message.fields == null) {
                    url = message.attachments?.get(0)?.titleLinkUrl
                } else {
                    url = message.fields?.args?.get(0)?.attachments?.get(0)?.titleLinkUrl
                }
                binding.groupClient.visibility = View.VISIBLE
                binding.groupCompany.visibility = View.GONE
                binding.txvClientMessageMeta.text = metaData
                binding.imgClientImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_chat_user))
                // This branch passes the binding, context and URL, whereas the other party's
                // branch passes the whole message instead.
                binding.imgClientPlayPause.setOnClickListener(PasswordConfirmListener(binding, context, url))
                binding.txvClientMessageMeta.text = metaData
            } else {
                var metaData: String? = null
                if (message.fields == null) {
                    val date = message.timestamp
                    val formatter = DateUtils.formatDateTime(date)
                    // Messages from the other party show userName rather than the name shown for
                    // the current user.
                    metaData = "${message.user?.userName} - $formatter"
                } else {
                    val date = message.fields?.args?.get(0)?.timestamp?.date!!
                    val timeFormat = SimpleDateFormat("dd/MM/yyyy'T'HH:mm", Locale("pt", "BR"))
                    timeFormat.format(date).replace("T", "  ")
                    metaData = "${message.fields?.args?.get(0)?.user?.userName} - ${timeFormat.format(Date(date)).replace("T", "  ")}"
                }
                binding.groupCompany.visibility = View.VISIBLE
                binding.groupClient.visibility = View.GONE
                binding.txvCompanyMessageMeta.text = metaData
                binding.imgCompanyImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_chat_eltevik))
                binding.txvCompanyMessageMeta.text = metaData
                // Receives the whole message, so this listener variant resolves what to play from
                // the message itself.
                binding.imgCompanyPlayPause.setOnClickListener(PasswordConfirmListener(message, binding, context))
            }
        }

    }

    /**
     * Shows an attachment preview image and starts a download of the attachment when the image is
     * tapped.
     */
    internal class AttachmentHolder(binding: ChatMessageBinding) : MessageHolder(binding.root) {

        val binding = binding

        override fun bind(message: ChatMessage, context: Context, currentUser: String?) {
            // The title prefers the fields path and falls back to the top-level attachment; it
            // later becomes the download's file name.
            var title = message.fields?.args?.get(0)?.attachments?.get(0)?.title
            if (title == null)
                title = message.attachments?.get(0)?.title
            var user: String? = null
            if (message.fields == null) {
                user = message.user?.id
            } else {
                user = message.fields.args?.get(0)?.user?.id
            }
            if (user == currentUser) {
                var metaData: String? = null
                if (message.fields == null) {
                    // Top-level messages load the preview from titleLinkUrl, fields-based ones
                    // from imageUrl, matching the URL DownloadTask later fetches.
                    val imagemDownloader = Picasso.get()
                    imagemDownloader
                            .load(message.attachments?.get(0)?.titleLinkUrl)
                            .into(binding.clientAttachmentImage, null)
                    val date = DateUtils.formatDateTime(message.timestamp)
                    metaData = "${message.user?.name} - $date"
                } else {
                    val imagemDownloader = Picasso.get()
                    imagemDownloader
                            .load(message.fields?.args?.get(0)?.attachments?.get(0)?.imageUrl)
                            .into(binding.clientAttachmentImage, null)
                    val date = message.fields?.args?.get(0)?.timestamp?.date!!
                    val timeFormat = SimpleDateFormat("dd/MM/yyyy'T'HH:mm", Locale("pt", "BR"))
                    timeFormat.format(date).replace("T", "  ")
                    metaData = "${message.fields?.args?.get(0)?.user?.name} - ${timeFormat.format(Date(date)).replace("T", "  ")}"
                }

                binding.clientGroup.visibility = View.VISIBLE
                binding.eltevikGroup.visibility = View.GONE
                binding.clientMessageMeta.text = metaData
                binding.clientImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_chat_user))
                // The title captured at bind time is passed on, so the tap downloads under the
                // name shown for this message.
                binding.clientAttachmentImage.setOnClickListener { _ -> downloadDocument(context, message, title) }
                binding.clientMessageMeta.text = metaData
            } else {
                var metaData: String? = null
                if (message.fields == null) {
                    val imagemDownloader = Picasso.get()
                    imagemDownloader
                            .load(message.attachments?.get(0)?.titleLinkUrl)
                            .into(binding.eltevikAttachmentImage, null)
                    val date = message.timestamp
                    val timeFormat = DateUtils.formatDateTime(date)
                    metaData = "${message.user?.userName} - $timeFormat"
                } else {
                    val imagemDownloader = Picasso.get()
                    imagemDownloader
                            .load(message.fields?.args?.get(0)?.attachments?.get(0)?.imageUrl)
                            .into(binding.eltevikAttachmentImage, null)
                    val date = message.fields?.args?.get(0)?.timestamp?.date!!
                    val timeFormat = SimpleDateFormat("dd/MM/yyyy'T'HH:mm", Locale("pt", "BR"))
                    timeFormat.format(date).replace("T", "  ")
                    metaData = "${message.fields?.args?.get(0)?.user?.userName} - ${timeFormat.format(Date(date)).replace("T", "  ")}"
                }

                binding.eltevikGroup.visibility = View.VISIBLE
                binding.clientGroup.visibility = View.GONE
                binding.eltevikMessageMeta.text = metaData
                binding.eltevikImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_chat_eltevik))
                binding.eltevikAttachmentImage.setOnClickListener { _ -> downloadDocument(context, message, title) }
                binding.eltevikMessageMeta.text = metaData
            }
        }

        /**
         * The two Ref holders start empty; DownloadTask fills them in doInBackground and reads
         * them in onPostExecute, so both notifications use the same manager and builder.
         */
        fun downloadDocument(context: Context, message: ChatMessage, fileName: String?) {
            val builder = Ref.ObjectRef<NotificationCompat.Builder>()
            val manager = Ref.ObjectRef<NotificationManager>()
            DownloadTask(context, manager, builder, message, baseName(fileName)).execute()
        }

        /**
         * Keeps only the part after the last slash or backslash, e.g. "a/b\c.pdf" gives "b\c.pdf"
         * then "c.pdf"; a name without separators is unchanged and null stays null.
         */
        private fun baseName(name: String?): String? =
                name?.substringAfterLast('/')?.substringAfterLast('\\')

        class DownloadTask(
                private val context: Context,
                private val managerRef: Ref.ObjectRef<NotificationManager>,
                private val builderRef: Ref.ObjectRef<NotificationCompat.Builder>,
                private val message: ChatMessage,
                private val fileName: String?
        ) : AsyncTask<String, Void, Void>() {

            companion object {
                const val DEFAULT_VALUE = 0
            }

            // Set only when the download throws IOException, and read in onPostExecute, which runs
            // after doInBackground finishes.
            private var failed = false

            // Posts DownloadRunnable with argument 3 to the UI thread, sets up the notification
            // manager and channel, shows a progress notification, then downloads the file.
            override fun doInBackground(vararg params: String): Void? {
                (context as ChatActivity).runOnUiThread(DownloadRunnable(context, 3))
                managerRef.element = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from API 26; registering the same channel id
                // again does not create a duplicate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val CHANNEL_ID = "Eltevik"
                    val channel = NotificationChannel(CHANNEL_ID,
                            "Eltevik",
                            NotificationManager.IMPORTANCE_DEFAULT)
                    managerRef.element?.createNotificationChannel(channel)
                }
                // Uses the same channel id registered above, so on API 26 and later the
                // notification is delivered through that channel.
                val builder = NotificationCompat.Builder(context, "Eltevik")
                builder.setContentTitle("Baixando o documento")
                builder.setContentText("Aguarde enquanto o PDF é baixado")
                builder.setAutoCancel(true)
                builder.setSmallIcon(android.R.drawable.stat_sys_download)
                builder.setTicker("")
                builderRef.element = builder
                // The notification id is DEFAULT_VALUE (0), and onPostExecute reuses it, so the
                // completion notice replaces this progress notice rather than adding a second one.
                managerRef.element?.notify(DEFAULT_VALUE, builderRef.element?.build())
                try {
                    // The download URL is read from fields.args[0]'s first attachment, or from the
                    // top-level attachment's titleLinkUrl when fields is null.
                    val url = if (message.fields == null) message.attachments?.get(0)?.titleLinkUrl else message.fields?.args?.get(0)?.attachments?.get(0)?.imageUrl
                    // The target file is created from the base name before downloading; only
                    // IOException is caught here and marks the task as failed.
                    FileUtils.downloadFile(url, FileUtils.createFile(fileName))
                } catch (e: IOException) {
                    failed = true
                    e.printStackTrace()
                }
                return null
            }

            // Runs on the main thread after doInBackground, so it can read failed and the filled
            // Ref holders.
            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                if (failed) {
                    // On failure the progress notification is removed and no open action is
                    // offered.
                    managerRef.element?.cancel(DEFAULT_VALUE)
                    return
                }
                (context as ChatActivity).runOnUiThread(DownloadRunnable(context, 2))
                // Looks the file up by the same base name used to create it in doInBackground.
                val pdfFile = FileUtils.findFile(fileName)
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // The extension is the text after the last dot, e.g. "c.pdf" gives "pdf" and the
                // MIME type "application/pdf"; a name without a dot uses the whole name as
                // extension and may give a null type.
                val t = MimeTypeMap.getSingleton().getMimeTypeFromExtension(pdfFile.name.split(Regex("\\.")).toTypedArray().last())
                intent.setDataAndType(
                        FileProvider.getUriForFile(context,
                                "com.eltevik.app.cobranca.provider", pdfFile), t)
                // Without this read grant the app chosen from the chooser could not open the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val ii = Intent.createChooser(intent, "Abrir")
                // Request code 0 with FLAG_UPDATE_CURRENT makes later downloads update the same
                // PendingIntent rather than create another.
                val contentIntent = PendingIntent.getActivity(context, 0, ii, PendingIntent.FLAG_UPDATE_CURRENT)
                // The builder from doInBackground is modified in place and reposted under the same
                // id, turning the progress notice into the completion notice.
                builderRef.element!!.setSmallIcon(android.R.drawable.stat_sys_download_done)
                builderRef.element!!.setContentTitle("Download concluido")
                builderRef.element!!.setContentText("Clique aqui para abrir o arquivo")
                builderRef.element!!.setContentIntent(contentIntent)
                managerRef.element?.notify(DEFAULT_VALUE, builderRef.element?.build())
            }

        }

    }

    /**
     * Shows a plain text message with its sender metadata on the client side or the agent side.
     */
    internal class TextHolder(binding: ChatBinding2) : MessageHolder(binding.root) {

        val binding = binding

        override fun bind(message: ChatMessage, context: Context, currentUser: String?) {
            // The sender id and the text come from the same source, so a message never mixes
            // top-level and fields.args[0] values.
            val user = if (message.fields == null) message.user?.id else message.fields.args?.get(0)?.user?.id
            val s = if (message.fields == null) message.message else message.fields.args?.get(0)?.message
            if (user == currentUser) {
                var metaData: String? = null
                if (message.fields == null) {
                    val date = message.timestamp
                    // Any T in the DateUtils result is replaced by two spaces so the layout
                    // matches the fields-based format below.
                    val formatter = DateUtils.formatDateTime(date)?.replace("T", "  ")
                    metaData = "${message.user?.name} - $formatter"
                } else {
                    val date = message.fields.args?.get(0)?.timestamp?.date!!
                    val timeFormat = SimpleDateFormat("dd/MM/yyyy'T'HH:mm", Locale("pt", "BR"))
                    timeFormat.format(date).replace("T", "  ")
                    metaData = "${message.fields.args?.get(0)?.user?.name} - ${timeFormat.format(Date(date)).replace("T", "  ")}"
                }

                binding.clientGroup.visibility = View.VISIBLE
                binding.agentGroup.visibility = View.GONE
                binding.clientMessage.setText(s)
                binding.clientMessageMeta.setText(metaData)
                binding.clientImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_chat_user))
            } else {
                var metaData: String? = null
                if (message.fields == null) {
                    // The other party's rows show userName and get the same T replacement as the
                    // current user's rows.
                    val formatter = DateUtils.formatDateTime(message.timestamp)?.replace("T", "  ")
                    metaData = "${message.user?.userName} - $formatter"
                } else {
                    val date = message.fields.args?.get(0)?.timestamp?.date!!
                    val timeFormat = SimpleDateFormat("dd/MM/yyyy'T'HH:mm", Locale("pt", "BR"))
                    timeFormat.format(date).replace("T", "  ")
                    metaData = "${message.fields.args?.get(0)?.user?.userName} - ${timeFormat.format(Date(date)).replace("T", "  ")}"
                }

                binding.agentGroup.visibility = View.VISIBLE
                binding.clientGroup.visibility = View.GONE
                binding.agentMessage.setText(s)
                binding.agentMessageMeta.setText(metaData)
                binding.agentImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_chat_eltevik))
            }
        }

    }

    /**
     * Renders single-line log entries, such as a user joining the chat.
     */
    internal class LogHolder(binding: SingleTextBinding) : MessageHolder(binding.root) {

        val binding = binding

        override fun bind(message: ChatMessage, context: Context, currentUser: String?) {
            val s = message.message
            // Kotlin's equals on a nullable String returns false for null, so a message without
            // text writes nothing.
            if (s.equals("connected")) {
                // The line combines the user's userName, "entrou no chat" and the formatted time
                // with T replaced by two spaces.
                binding.txvText.text = "${message.user?.userName} entrou no chat - ${DateUtils.formatDateTime(message.timestamp)?.replace("T", "  ")}"
            }
        }

    }

}
