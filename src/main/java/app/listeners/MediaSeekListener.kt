/*
 * Seek-bar listener that moves the media player only when the user drags the bar; touch start and
 * stop do nothing.
 */
package app.listeners

import android.media.MediaPlayer
import android.widget.SeekBar

class MediaSeekListener(private val player: MediaPlayer) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress counts seconds while seekTo takes milliseconds, so progress 5 seeks to 5000
            // ms.
            player.seekTo(progress * 1000)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
