/*
 * Builds PasswordConfirmListener three ways, each with the collaborators that one job needs, calls
 * onClick, and checks the effect on real Android objects under Robolectric. Work that the listener
 * posts, such as the delayed card redraw and the media player's prepared callback, runs only when
 * the test advances the main looper. All three tests share the themed activity that activity()
 * makes.
 */
package app.ui.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AudioMessageBinding;
import app.databinding.AudioMessageBindingImpl;
import app.payments.model.DailyTransactions;
import dialogs.ChatEvents;

/**
 * The jobs of the shared click listener: the password dialog's confirm button, the "all" label of
 * a day of the financial agenda, and the play button of a chat audio message.
 */
// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordConfirmListenerTest {

    /**
     * The theme is set after setup; it still applies to views inflated later from this activity,
     * such as the audio row.
     */
    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void confirmHandsTheTypedPasswordOnAndClosesTheDialog() {
        Activity activity = activity();
        Dialog dialog = new Dialog(activity);
        dialog.show();
        EditText field = new EditText(activity);
        field.setText("1234");
        List<String> received = new ArrayList<>();

        // The cast gives the method reference the PasswordCallback type, which selects the
        // constructor taking a callback, a field and a dialog. Passing null as the clicked view
        // shows that this job does not read the view.
        new PasswordConfirmListener((ChatEvents.PasswordCallback) received::add, field, dialog).onClick(null);

        // The field's text is handed on exactly as typed.
        assertEquals(List.of("1234"), received);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void allLabelDropsTheDayFilterAndRedrawsItsCardHalfASecondLater() {
        Activity activity = activity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A three-row adapter with empty holders; it is only needed so that position 1 exists as a
        // real view holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying the list out at 500 by 500 makes it create and bind holders.
        // Without this step, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 500);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        List<Integer> redrawn = new ArrayList<>();
        // Registered after layout, so only the listener's change notices are recorded. The
        // three-argument override receives change notices both with and without a payload.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                redrawn.add(positionStart);
            }
        });
        DailyTransactions day = new DailyTransactions();
        day.setDate("05/03/2024");
        day.setFilter("Previsto");

        // The filter is cleared at once, while the redraw of the holder's card is posted with a
        // delay.
        new PasswordConfirmListener(day, adapter, holder).onClick(null);

        assertNull(day.getFilter());
        // Empty, because the redraw has been posted but not yet run.
        assertTrue(redrawn.isEmpty());
        // Advancing the main looper 500 ms runs the delayed redraw. It names adapter position 1,
        // which was taken from the holder.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of(1), redrawn);
    }

    @Test
    public void playButtonLoadsTheAudioThenPausesAndResumesIt() {
        Activity activity = activity();
        // Inflated with no parent, and the generated binding is built directly on the row view.
        View row = LayoutInflater.from(activity).inflate(R.layout.row_audio_chat, null, false);
        AudioMessageBinding binding = new AudioMessageBindingImpl(null, row);
        String url = "https://support.example/file-upload/audio.mp3";
        // Registers a length of 95 000 ms for this URL with the shadow media player. Preparing the
        // player therefore succeeds without any network, and the preparation delay is 0.
        DataSource source = DataSource.toDataSource(activity, Uri.parse(url));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(95_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the last assertion can show that later clicks
        // reuse the first one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PasswordConfirmListener play = new PasswordConfirmListener(binding, activity, url);

        // The first click creates and prepares the player. Idling the looper delivers the prepared
        // callback, which starts playback and sets up the bar and the label.
        play.onClick(binding.imgClientPlayPause);
        ShadowLooper.idleMainLooper();

        // 95 s: the bar counts seconds and the label shows the length
        assertEquals(95, binding.skbClientPlayer.getMax());
        // 95 s = 1 × 60 + 35 s, shown as minutes and two-digit seconds.
        assertEquals("1:35", binding.txvClientAudioTime.getText().toString());
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());

        // A click on a playing player pauses it, and the next click resumes the same player rather
        // than loading the audio again.
        play.onClick(binding.imgClientPlayPause);
        assertFalse(player.isPlaying());

        play.onClick(binding.imgClientPlayPause);
        assertTrue(player.isPlaying());
        assertEquals(1, players.size());
    }
}
