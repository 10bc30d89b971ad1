/*
 * Each time it runs, it copies the player's position, in whole seconds, to the client seek bar and
 * posts itself again one second later. Once posted, it repeats until it is removed from the
 * handler. Example: 2750 ms becomes 2.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.os.Handler;

import app.databinding.AudioMessageBinding;

public final class ProgressTicker implements Runnable {
    public final MediaPlayer player;
    public final AudioMessageBinding binding;
    public final Handler handler;

    public ProgressTicker(MediaPlayer player, AudioMessageBinding binding, Handler handler) {
        this.player = player;
        this.binding = binding;
        this.handler = handler;
    }

    @Override
    public void run() {
        int mCurrentPosition = player.getCurrentPosition() / 1000;  // milliseconds to Seconds
        binding.skbClientPlayer.setProgress(mCurrentPosition);
        handler.postDelayed(this, 1000); // Looping the Thread after every Second
    }
}
