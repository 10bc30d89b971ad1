package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltevik.app.cobranca.activity.ChatActivity;
import com.eltevik.app.cobranca.activity.DashboardActivity;
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The support chat from the dashboard's chat icon, against the backend stand-in's chat server (websocket and REST).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class ChatJobsTest {
    private AppHost host;

    @Before
    public void open() throws Exception {
        host = AppHost.open();
        host.launch();
        assertTrue(host.reaches(SignInActivity.class, 10));
        host.type("CPF", "52998224725");
        host.type("Senha", "Senha@123");
        host.tap("Entrar");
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
    public void anEmptyMessageIsNotSent() {
        host.tap("text_input_end_icon");
        host.settle(2);
        assertFalse(host.screen().contains("Recebemos"));
    }
}
