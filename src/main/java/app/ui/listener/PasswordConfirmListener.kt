/*
 * A single View.OnClickListener class serves six unrelated click jobs. Each public constructor
 * picks a kind number and fills three untyped slots (target, second, third), and onClick switches
 * on kind and casts the slots back to the types that constructor stored. The audio kinds keep
 * their MediaPlayer, its prepared flag and the running ticker in the listener itself, so
 * successive taps on one row share that state. A main-looper Handler serves both the delayed
 * redraw of kind 1 and the audio ticker.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatMessage
import app.databinding.AudioMessageBinding
import app.listeners.MediaSeekListener
import app.listeners.PlayerSeekListener
import app.listeners.ProgressTicker
import app.listeners.SecondaryProgressTicker
import app.payments.model.DailyTransactions
import dialogs.ChatEvents
import java.io.IOException
import android.widget.CheckBox
import api.ApiCallback
import app.account.model.ErrorBody
import app.account.model.Installment
import app.installment.adapter.InstallmentAdapter
import app.model.billet.BilletRequest
import app.util.SessionPrefs
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditProposesActivity
import response.CreateBillResponse
import retrofit2.Call
import security.RootDetector

/**
 * One click listener for several small jobs, told apart by the constructor used (kind):
 * 0 the confirm button of a password dialog: hands the typed password on, then dismisses the
 *   dialog;
 * 1 the "all" label of a day of the financial agenda: drops the day's filter and redraws its card
 *   half a second later, as the filter buttons do;
 * 2 and 3 the play button of an audio message of the chat, sent by the user (2, the client side of
 *   the row) or by the support (3): the first tap loads the audio and plays it, the seek bar
 *   following it every second; later taps pause and resume it;
 * 4 the "emitir boletos" button of the proposals dialog: the bills of the proposal are created,
 *   with the reminder choice of rememberYes;
 * 5 a card installment's row: each tap flips holder.expanded and shows or hides the payment
 *   details, filled from the installment's payment when they open, as BillActionListener does for
 *   a bill row; installments without a payment (their arrow is hidden) have nothing to show.
 */
class PasswordConfirmListener private constructor(
    private val kind: Int,
    private val target: Any?,
    private val second: Any?,
    private val third: Any?
) : View.OnClickListener {

    /**
     * Kind 0 keeps the password handler in target, the field in second and the dialog in third,
     * and onClick reads them back in that order.
     */
    constructor(onPassword: (String) -> Unit, passwordField: EditText, dialog: Dialog) :
        this(0, onPassword, passwordField, dialog)

    /**
     * The callback is wrapped in a lambda and forwarded to the kind 0 constructor, so both
     * password forms run the same branch.
     */
    constructor(callback: ChatEvents.PasswordCallback, passwordField: EditText, dialog: Dialog) :
        this({ password: String -> callback.onPasswordConfirmed(password) }, passwordField, dialog)

    constructor(day: DailyTransactions, adapter: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder) :
        this(1, day, adapter, holder)

    /**
     * The url may be null; toggleAudio then returns on every tap without creating a player.
     */
    constructor(binding: AudioMessageBinding, context: Context, url: String?) : this(2, binding, context, url)

    /**
     * Kind 3 has no branch of its own in onClick: it reaches the else branch, which reads the url
     * from the message at each tap.
     */
    constructor(message: ChatMessage, binding: AudioMessageBinding, context: Context) : this(3, message, binding, context)

    constructor(activity: InstallmentCreditProposesActivity, rememberYes: CheckBox, dialog: Dialog) :
        this(4, activity, rememberYes, dialog)

    constructor(adapter: InstallmentAdapter, holder: InstallmentAdapter.InstallmentViewHolder, installment: Installment) :
        this(5, adapter, holder, installment)

    /**
     * Null until the first tap that has a url, and null again after a data-source or playback
     * error, so the next tap starts over.
     */
    private var player: MediaPlayer? = null
    /**
     * False from creation until the prepared callback runs; while a player exists but is not
     * prepared, taps do nothing.
     */
    private var prepared = false
    /**
     * Bound to the main looper, so the redraw and the tickers it runs may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The one runnable posted for the playing audio, kept so stopTicker can remove it.
     */
    private var ticker: Runnable? = null

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val onPassword = target as (String) -> Unit
                // The text is read at the tap, before the dialog closes.
                onPassword((second as EditText).text.toString())
                (third as Dialog).dismiss()
            }
            1 -> {
                (target as DailyTransactions).filter = null
                val adapter = second as RecyclerView.Adapter<*>
                val holder = third as RecyclerView.ViewHolder
                // The holder's position is read when the redraw runs, not now.
                handler.postDelayed({ adapter.notifyItemChanged(holder.adapterPosition) }, 500)
            }
            2 -> {
                val binding = target as AudioMessageBinding
                // Kind 2 drives the client-side views of the row with MediaSeekListener and
                // ProgressTicker; the else branch uses the company views with their own pair.
                toggleAudio(
                    second as Context, third as String?, binding.imgClientPlayPause, binding.skbClientPlayer,
                    binding.txvClientAudioTime, { MediaSeekListener(it) }, { ProgressTicker(it, binding, handler) }
                )
            }
            4 -> createBills(target as InstallmentCreditProposesActivity, second as CheckBox, third as Dialog)
            5 -> toggleInstallment(
                target as InstallmentAdapter, second as InstallmentAdapter.InstallmentViewHolder, third as Installment
            )
            else -> {
                val message = target as ChatMessage
                val binding = second as AudioMessageBinding
                // A message without fields keeps the audio as its own first attachment; otherwise
                // the audio sits in the first attachment of the first of its fields' args. A null
                // anywhere along the way gives a null url.
                val url = if (message.fields == null) message.attachments?.get(0)?.titleLinkUrl
                else message.fields.args?.get(0)?.attachments?.get(0)?.titleLinkUrl
                toggleAudio(
                    third as Context, url, binding.imgCompanyPlayPause, binding.skbCompanyPlayer,
                    binding.txvCompanyAudioTime, { PlayerSeekListener(it) }, { SecondaryProgressTicker(it, binding, handler) }
                )
            }
        }
    }

    private fun createBills(activity: InstallmentCreditProposesActivity, rememberYes: CheckBox, dialog: Dialog) {
        // The dialog is closed first, so it is gone whatever follows, the root refusal included.
        dialog.dismiss()
        // On a rooted device nothing is built or sent.
        if (RootDetector(activity).isRooted()) {
            activity.showAlert("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!")
            return
        }
        val request = BilletRequest()
        // The proposal is named by the activity's transactionId, and the profile, user and account
        // ids come from SessionPrefs.
        request.setRequestId(activity.transactionId)
        request.setProfileId(SessionPrefs.getEstablishmentId(activity))
        request.setUserId(SessionPrefs.getUserId(activity))
        request.setAccountId(SessionPrefs.getAccountId(activity))
        // The reminder choice is read at the tap, so whatever the yes box shows then is sent.
        request.setIncludeBilling(rememberYes.isChecked)
        // Shown before the call is queued; each of the three outcomes below hides it before its
        // alert.
        activity.showProgress(activity)
        activity.api.service.createBillFromInstallmentCredit(request).enqueue(object : ApiCallback<CreateBillResponse>() {
            override fun onSuccess(result: CreateBillResponse?) {
                activity.hideProgress()
                activity.showAlert("Parabéns", "Seus boletos foram\nemitidos com sucesso!")
            }

            override fun onError(errorBody: ErrorBody) {
                activity.hideProgress()
                // A server error shows its message with a "Voltar" button, and a failed call shows
                // the throwable's message, which may be null, with "Ok".
                activity.showAlertWithButton("Oops", errorBody.message, "Voltar")
            }

            override fun onFailure(call: Call<CreateBillResponse>, t: Throwable) {
                activity.hideProgress()
                activity.showAlertWithButton("Oops", t.message, "Ok")
            }
        })
    }

    private fun toggleInstallment(
        adapter: InstallmentAdapter, holder: InstallmentAdapter.InstallmentViewHolder, installment: Installment
    ) {
        // Without a payment the tap does nothing, and holder.expanded is left as it was.
        val payment = installment.payment ?: return
        // Visible unless the row is collapsing; the three groups below always take the same value.
        var visibility = View.VISIBLE
        if (holder.expanded) {
            holder.expandImage.setImageResource(R.drawable.ic_expand_more_black_24dp)
            holder.expanded = false
            visibility = View.GONE
        } else {
            holder.expandImage.setImageResource(R.drawable.ic_expand_less_black_24dp)
            holder.expanded = true
            // The values are written only when opening, from this listener's installment, so each
            // opening refreshes them.
            holder.payDateValue.setText(adapter.formatDate(payment.payDate))
            holder.transferDateValue.setText(adapter.formatDate(installment.transferDate))
            holder.transferValueValue.setText(payment.total)
        }
        holder.payDateGroup.visibility = visibility
        holder.transferDateGroup.visibility = visibility
        holder.transferValueGroup.visibility = visibility
    }

    /**
     * Loads the audio on the first tap (the seek bar counts seconds and the time label shows the
     * length as m:ss), then pauses or resumes it. At the end the bar goes back to the start.
     */
    private fun toggleAudio(
        context: Context, url: String?, button: ImageView, seekBar: SeekBar, time: TextView,
        seekListener: (MediaPlayer) -> SeekBar.OnSeekBarChangeListener, newTicker: (MediaPlayer) -> Runnable
    ) {
        // player is read once, so the branch taken depends on the state from before this tap.
        val current = player
        if (current == null) {
            // With no url no player is made, and a later tap tries again.
            if (url == null) return
            val mediaPlayer = MediaPlayer()
            // Stored before the data source is set; the catch clears it again, so a failed source
            // leaves the listener as it was before the tap.
            player = mediaPlayer
            try {
                mediaPlayer.setDataSource(context, Uri.parse(url))
            } catch (e: IOException) {
                player = null
                return
            }
            mediaPlayer.setOnPreparedListener {
                prepared = true
                // duration is in milliseconds and integer division drops the rest: 125900 gives
                // 125 seconds, which becomes the bar's max and shows as "2:05".
                val seconds = it.duration / 1000
                seekBar.max = seconds
                time.text = String.format("%d:%02d", seconds / 60, seconds % 60)
                // The seek listener is attached only now, once the length is known.
                seekBar.setOnSeekBarChangeListener(seekListener(it))
                // Preparation ends by playing, so the first tap plays without a second one.
                play(it, button, newTicker)
            }
            // When playback ends the player is kept and prepared stays true, so the next tap runs
            // play from the start.
            mediaPlayer.setOnCompletionListener {
                stopTicker()
                seekBar.progress = 0
                it.seekTo(0)
                button.setImageResource(android.R.drawable.ic_media_play)
            }
            // An error ends everything: the ticker stops, the player is released and forgotten,
            // and the next tap builds a new one. Returning true marks the error as handled, so
            // MediaPlayer does not also call the completion listener.
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                stopTicker()
                prepared = false
                player = null
                seekBar.setOnSeekBarChangeListener(null)
                mp.release()
                button.setImageResource(android.R.drawable.ic_media_play)
                true
            }
            // The listeners are all set before this call, and preparing goes on in the background;
            // the prepared listener carries on later.
            mediaPlayer.prepareAsync()
        } else if (prepared) {
            if (current.isPlaying) {
                current.pause()
                stopTicker()
                button.setImageResource(android.R.drawable.ic_media_play)
            } else {
                play(current, button, newTicker)
            }
        }
    }

    private fun play(mediaPlayer: MediaPlayer, button: ImageView, newTicker: (MediaPlayer) -> Runnable) {
        mediaPlayer.start()
        button.setImageResource(android.R.drawable.ic_media_pause)
        // Any earlier ticker is removed first, so resuming after a pause never leaves two tickers
        // posted.
        stopTicker()
        val runnable = newTicker(mediaPlayer)
        ticker = runnable
        // post rather than postDelayed, so the first tick runs at once on the main thread.
        handler.post(runnable)
    }

    private fun stopTicker() {
        // removeCallbacks drops any pending run of that runnable; with no ticker this does
        // nothing.
        ticker?.let { handler.removeCallbacks(it) }
        ticker = null
    }
}
