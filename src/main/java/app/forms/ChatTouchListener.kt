/*
 * Handles touches for three kinds of views, chosen by the constructor that built it. For
 * ChatActivity it records audio while the button is held, from ACTION_DOWN to ACTION_UP, and
 * uploads the file when a recording was captured. For CreditCardPayerDataActivity, a release over
 * the card number field's right-hand drawable starts a card scan. For CustomSpinner, any touch
 * opens the dropdown. The recorder lives on the activity, and recordingPath carries the output
 * path from the down event to the up event.
 */
package app.forms

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.MediaRecorder
import android.os.Build
import android.view.MotionEvent
import android.view.View
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.ChatActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardPayerDataActivity
import com.eltevik.app.cobranca.shared.views.CustomSpinner
import io.card.payment.CardIOActivity
import app.util.FileUtils
import androidx.core.content.ContextCompat

/**
 * The public constructors pair each mode number with its matching data type, so the cast of data
 * in each branch below always matches.
 */
internal class ChatTouchListener private constructor(private val onTouch: Int, private val data: Any) : View.OnTouchListener {

    // Output file of the recording in progress
    private var recordingPath: String? = null

    constructor(activity: ChatActivity) : this(0, activity)
    constructor(activity: CreditCardPayerDataActivity) : this(1, activity)
    constructor(spinner: CustomSpinner) : this(2, spinner)

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (onTouch) {
            0 -> {
                data as ChatActivity
                // A new path is built on every event, moves included; only the one built on
                // ACTION_DOWN is kept in recordingPath and used for the upload.
                val filePath =  FileUtils.createFile("chat_audio_${System.currentTimeMillis()}.mp3").absolutePath
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // If either permission is missing, the request is made with code 7 and the
                        // touch is consumed without recording, so the user must press again after
                        // granting.
                        if (ContextCompat.checkSelfPermission(data, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(data, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        ) {
                            data.requestPermissions(
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO,
                                ),
                                7,
                            )
                            return true
                        }
                    }
                    recordingPath = filePath
                    // The MediaRecorder calls run in the order the platform requires: source,
                    // output format, encoder and output file before prepare, and prepare before
                    // start.
                    data.mediaRecorder = MediaRecorder()
                    data.mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                    data.mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    data.mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    data.mediaRecorder?.setOutputFile(filePath)
                    data.mediaRecorder?.prepare()
                    data.mediaRecorder?.start()
                    data.binding.imgAudio.imageTintList = ColorStateList.valueOf(data.resources.getColor(R.color.red))
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // The recorder is detached from the activity first, so a later up event cannot
                    // stop it a second time.
                    val recorder = data.mediaRecorder
                    data.mediaRecorder = null
                    var recorded = false
                    try {
                        // stop throws a RuntimeException when no valid audio was captured, for
                        // example after a very short press; recorded then stays false and nothing
                        // is uploaded.
                        recorder?.stop()
                        recorded = recorder != null
                    } catch (e: RuntimeException) {
                        // No usable audio was captured; the recorder is still released below.
                    }
                    recorder?.reset()
                    recorder?.release()
                    data.binding.imgAudio.imageTintList = ColorStateList.valueOf(data.resources.getColor(R.color.indicator_grey))
                    if (recorded) {
                        // recordingPath holds the file from the down event; filePath, built for
                        // this up event, is only a fallback.
                        data.uploadChatFile(recordingPath ?: filePath)
                    }
                    recordingPath = null
                }
                // Every event in this mode is consumed, so the view gets no click of its own.
                return true
            }
            1 -> {
                data as CreditCardPayerDataActivity
                if (event!!.action == MotionEvent.ACTION_UP) {
                    // Example: with the field's right edge at 1000 and an end drawable 64 pixels
                    // wide, a release at rawX 936 or more starts the scan.
                    if (event.rawX >= (
                            data.cardNumberField.right -
                                data.cardNumberField
                                    .compoundDrawables[2].bounds.width()
                        )
                    ) {
                        val scanIntent = Intent(data, CardIOActivity::class.java)
                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                        // Request code 4 identifies the scan result when it returns to the
                        // activity.
                        data.startActivityForResult(scanIntent, 4)
                        return true
                    }
                }
                // Other touches return false, so the field keeps its normal editing behaviour.
                return false
            }
            else -> {}
        }
        // Only mode 2 reaches this point, because modes 0 and 1 have already returned.
        data as CustomSpinner
        data.autoCompleteTextView.showDropDown()
        // Returning false leaves the touch to the spinner's own handling after the dropdown opens.
        return false
    }
}
