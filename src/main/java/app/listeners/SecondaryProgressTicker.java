/*
 * Each run sets the company seek bar to the player's position in whole seconds, then reposts
 * itself on the handler one second later, so it keeps ticking until it is removed from the
 * handler. Example: 61999 ms becomes 61.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.os.Handler;

import app.databinding.AudioMessageBinding;

public final class SecondaryProgressTicker implements Runnable {
    public final MediaPlayer player;
    public final AudioMessageBinding binding;
    public final Handler handler;

    public SecondaryProgressTicker(MediaPlayer player, AudioMessageBinding binding, Handler handler) {
        this.player = player;
        this.binding = binding;
        this.handler = handler;
    }

    @Override
    public void run() {
        int secondaryCurrentPosition = player.getCurrentPosition() / 1000;  // milliseconds to Seconds
        binding.skbCompanyPlayer.setProgress(secondaryCurrentPosition);
        handler.postDelayed(this, 1000); // Looping the Thread after every Second
    }
}
