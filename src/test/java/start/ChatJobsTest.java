package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.ChatActivity;
import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

// The support chat from the dashboard's chat icon, against the backend stand-in's chat server (websocket and REST).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHost.DEVICE)
public class ChatJobsTest {
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
        host.launch();
        host.signIn("52998224725", "Senha@123");
        assertTrue(host.reaches(DashboardActivity.class, 10));
        host.tap("img_chat");
        assertTrue(host.reaches(ChatActivity.class, 10));
        // registered as a guest, the room created and its history loaded: the guest's joining
        assertTrue(host.shows("entrou no chat", 10));
    }

    @After
    public void close() {
        host.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aTextMessageReachesTheSupportAndItsAnswerShows() {
        host.type("edt_message", "Quando cai meu boleto?");
        host.tap("text_input_end_icon");
        assertTrue(host.shows("Recebemos sua mensagem: \"Quando cai meu boleto?\"", 10));
        assertTrue(host.screen().contains("text #txv_client_message: Quando cai meu boleto?"));
    }

    @Test
    public void theActionBarsChatItemOpensTheChat() {
        host.back();
        host.settle(1);
        assertTrue(host.reaches(DashboardActivity.class, 10));
        host.tap("Vendas");
        host.tap("Crédito parcelado");
        assertTrue(host.reaches(InstallmentCreditActivity.class, 10));
        host.tap("chat");
        assertTrue(host.reaches(ChatActivity.class, 10));
    }

    @Test
    public void aMessageWithAWordHoldingPingShowsWithItsAnswer() {
        // "shopping" holds the letters of the server's heartbeat ("ping"): still a chat message
        host.type("edt_message", "Vou ao shopping amanhã");
        host.tap("text_input_end_icon");
        assertTrue(host.shows("Recebemos sua mensagem: \"Vou ao shopping amanhã\"", 10));
        assertTrue(host.screen().contains("text #txv_client_message: Vou ao shopping amanhã"));
    }

    @Test
    public void anImageSentGoesUpAndShows() throws Exception {
        // the manifest's Picasso provider, which the platform would start (the attachment rows load with Picasso)
        Robolectric.setupContentProvider(PicassoProvider.class, "com.eltevik.app.cobranca.com.squareup.picasso");
        // allowed before (asked here, the code would open the camera, which this host lacks)
        AppHost.allowStorageAndCamera();
        host.tap("img_attachment");
        host.tap("Galeria");
        // the document picker hands back a picture
        File picked = new File(AppHost.app().getCacheDir(), "foto.png");
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity chat = host.current();
        Intent picker = shadowOf(chat).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(host.shows("Recebemos o arquivo \"foto.png\"", 10));
        assertTrue(host.screen().contains("txv_client_message_meta: Ana Comerciante"));
        // the row shows the picture, loaded back from the server
        RecyclerView list = chat.findViewById(R.id.rcv_chat);
        assertTrue(host.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView shown = list.getChildAt(i).findViewById(R.id.img_attachment);
                if (shown != null && shown.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40) return true;
            }
            return false;
        }, 10));
        // the picture is served with its own type
        java.util.regex.Matcher url = java.util.regex.Pattern.compile("http[^\"]*file-upload/[^\"]*")
                .matcher(new com.google.gson.Gson().toJson(((app.listeners.ChatAdapter) list.getAdapter()).getMessages()));
        assertTrue(url.find());
        assertEquals("image/png", new java.net.URL(url.group()).openConnection().getContentType());
    }

    @Test
    public void anAudioRecordedIsSentAndPlays() throws Exception {
        View mic = host.current().findViewById(R.id.img_audio);
        // the first hold asks for the microphone; the permission's dialog takes the touch away
        touch(mic, MotionEvent.ACTION_DOWN);
        host.settle(1);
        touch(mic, MotionEvent.ACTION_CANCEL);
        touch(mic, MotionEvent.ACTION_DOWN);
        // the host's microphone: three seconds of sound go into the recorder's file
        ChatActivity chat = (ChatActivity) host.current();
        Files.write(Paths.get(shadowOf(chat.getMediaRecorder()).getOutputPath()), new byte[3 * 16000]);
        touch(mic, MotionEvent.ACTION_UP);
        assertTrue(host.shows("Recebemos o arquivo \"chat_audio_", 10));

        // the device's player reads the sound's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        host.tap("img_client_play_pause");
        assertTrue(host.shows("0:03", 10));
    }

    private void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        host.tap("text_input_end_icon");
        host.settle(2);
        assertFalse(host.screen().contains("Recebemos"));
    }
}
