/*
 * Runs the app's auth code against a local MockWebServer whose URL is published through a system
 * property before the test resolves its dependencies from the global Koin container. Tests drive
 * suspend calls with runBlocking, then read either every emitted Result or the view model's
 * LiveData. After each test, Koin is stopped, the property cleared and the server shut down, so
 * nothing carries over.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import app.callback2.BaseUrlProvider;
import app.net.result.Result;
import app.net.result.ResultFlowKtKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import repository.LoginRepository;
import signin.LoginRequest;

// The sign-in and password-recovery calls' error paths against a server on 127.0.0.1, through the repositories
// and view models that MyApplication's container builds, and the app's Result flow.
@RunWith(RobolectricTestRunner.class)
public class AuthRepositoriesTest {

    private MockWebServer server;
    private Koin koin;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which server.url reports back below.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(BaseUrlProvider.SETTING, server.url("/").toString());
        // GlobalContext.get throws if Koin isn't started, so the application hosting the test must
        // already have started it.
        koin = GlobalContext.INSTANCE.get();
    }

    @After
    public void tearDown() throws Exception {
        GlobalContext.INSTANCE.stopKoin();
        System.clearProperty(BaseUrlProvider.SETTING);
        server.shutdown();
    }

    private <T> T get(Class<T> type) {
        return koin.get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /**
     * Blocks the test thread until the suspend block completes and returns its value.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body);
    }

    private List<Result<?>> login(LoginRequest request) throws InterruptedException {
        LoginRepository repository = get(LoginRepository.class);
        List<Result<?>> results = new ArrayList<>();
        // The collector stores each Result in emission order and returns Unit, so collection goes
        // on to the end of the flow.
        await((scope, continuation) -> ResultFlowKtKt.asResultFlow(repository.login(request)).collect((result, emitted) -> {
            results.add(result);
            return Unit.INSTANCE;
        }, continuation));
        return results;
    }

    @Test
    public void noAnswerBecomesAFailure() throws Exception {
        // With the server down the connection fails, so the call never gets an HTTP answer.
        server.shutdown();

        List<Result<?>> results = login(new LoginRequest("12345678909", "secret"));

        // Exactly two emissions are expected; only the second, the Failure carrying its exception,
        // is checked.
        assertEquals(2, results.size());
        assertTrue(results.get(1) instanceof Result.Failure);
        assertNotNull(results.get(1).getException());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        ForgotPasswordViewModel viewModel = get(ForgotPasswordViewModel.class);
        // Both message fields carry the same text, so this test does not tell which one the view
        // model shows.
        server.enqueue(json(400, "{\"code\":400,\"message\":\"Código inválido\","
                + "\"error\":{\"code\":\"INVALID_CODE\",\"message\":\"Código inválido\"}}"));

        await((scope, continuation) -> SendCodeJobKt.sendCodeJob(viewModel, "9999", continuation));

        assertEquals("Código inválido", viewModel.getErrorMessage().getValue());
        assertNull(viewModel.getToken());
        // getValue is unboxed here, so a loading flag that was never set would fail with an
        // exception rather than an assertion.
        assertFalse(viewModel.isLoading().getValue());
    }
}
