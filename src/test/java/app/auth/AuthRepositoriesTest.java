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

import app.account.model.GenericResponse;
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
import okhttp3.mockwebserver.RecordedRequest;
import repository.LoginRepository;
import signin.LoginRequest;
import signin.LoginResponse;

// The sign-in and password-recovery calls against a server on 127.0.0.1, through the repositories
// and view models that MyApplication's container builds, and the app's Result flow.
@RunWith(RobolectricTestRunner.class)
public class AuthRepositoriesTest {

    private MockWebServer server;
    private Koin koin;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(BaseUrlProvider.SETTING, server.url("/").toString());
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

    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body);
    }

    private List<Result<?>> login(LoginRequest request) throws InterruptedException {
        LoginRepository repository = get(LoginRepository.class);
        List<Result<?>> results = new ArrayList<>();
        await((scope, continuation) -> ResultFlowKtKt.asResultFlow(repository.login(request)).collect((result, emitted) -> {
            results.add(result);
            return Unit.INSTANCE;
        }, continuation));
        return results;
    }

    @Test
    public void aSignInAnswerBecomesASuccessWithThePayload() throws Exception {
        server.enqueue(json(200, "{\"code\":200,\"message\":\"ok\",\"payload\":{\"token\":\"token-1\","
                + "\"user\":{\"userId\":\"9\",\"userName\":\"Maria\",\"userType\":\"FISICA\",\"linked\":false}}}"));

        List<Result<?>> results = login(new LoginRequest("12345678909", "secret"));

        assertEquals(2, results.size());
        assertTrue(results.get(0) instanceof Result.Loading);
        assertTrue(results.get(1) instanceof Result.Success);
        LoginResponse response = (LoginResponse) ((GenericResponse<?>) results.get(1).getValue()).getPayload();
        assertEquals("token-1", response.getToken());
        assertEquals("Maria", response.getUser().getUserName());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/v4/auth", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"document\":\"12345678909\""));
    }

    @Test
    public void anErrorAnswerBecomesAnApiErrorWithTheServersMessage() throws Exception {
        server.enqueue(json(401, "{\"code\":401,\"message\":\"CPF ou senha incorretos\","
                + "\"error\":{\"code\":\"INVALID_CREDENTIALS\",\"message\":\"CPF ou senha incorretos\"}}"));

        List<Result<?>> results = login(new LoginRequest("12345678909", "wrong"));

        assertEquals(2, results.size());
        assertTrue(results.get(1) instanceof Result.ApiError);
        assertEquals("CPF ou senha incorretos", results.get(1).getError().getMessage());
        assertNull(results.get(1).getValue());
    }

    @Test
    public void noAnswerBecomesAFailure() throws Exception {
        server.shutdown();

        List<Result<?>> results = login(new LoginRequest("12345678909", "secret"));

        assertEquals(2, results.size());
        assertTrue(results.get(1) instanceof Result.Failure);
        assertNotNull(results.get(1).getException());
    }

    @Test
    public void theSignInJobPublishesTheUserOrTheError() throws Exception {
        SignInViewModel viewModel = get(SignInViewModel.class);
        server.enqueue(json(401, "{\"code\":401,\"message\":\"Usuário bloqueado\","
                + "\"error\":{\"code\":\"BLOCKED\",\"message\":\"Usuário bloqueado\"}}"));
        server.enqueue(json(200, "{\"code\":200,\"message\":\"ok\",\"payload\":{\"token\":\"token-2\"}}"));

        await((scope, continuation) -> SignInJobKt.signInJob(viewModel, new LoginRequest("12345678909", "x"), continuation));
        assertEquals("Usuário bloqueado", viewModel.getErrorMessage().getValue());
        assertFalse(viewModel.isLoading().getValue());
        assertNull(viewModel.getUser().getValue());

        await((scope, continuation) -> SignInJobKt.signInJob(viewModel, new LoginRequest("12345678909", "y"), continuation));
        assertEquals("token-2", viewModel.getUser().getValue().getToken());
        assertFalse(viewModel.isLoading().getValue());
    }

    @Test
    public void theRecoveryStepsCarryTheCpfAndTheTokenToTheNewPassword() throws Exception {
        ForgotPasswordViewModel viewModel = get(ForgotPasswordViewModel.class);
        server.enqueue(json(200, "{\"code\":200,\"message\":\"ok\",\"payload\":\"(11) *****-4321\"}"));
        server.enqueue(json(200, "{\"code\":200,\"message\":\"ok\",\"payload\":{\"token\":\"reset-7\"}}"));
        server.enqueue(json(200, "{\"code\":200,\"message\":\"Senha alterada\",\"payload\":{}}"));

        viewModel.setCpf("12345678909"); // what submitCpf keeps before it starts the job
        await((scope, continuation) -> SendCpfJobKt.sendCpfJob(viewModel, "12345678909", true, false, continuation));
        assertEquals("(11) *****-4321", viewModel.getRecoveryContact().getValue());
        assertTrue(viewModel.getHasPhone().getValue());
        assertFalse(viewModel.getHasEmail().getValue());
        RecordedRequest cpf = server.takeRequest();
        assertEquals("/v4/auth/forgot_password", cpf.getPath());
        assertEquals("{\"cpf\":\"12345678909\"}", cpf.getBody().readUtf8());

        await((scope, continuation) -> SendCodeJobKt.sendCodeJob(viewModel, "1234", continuation));
        assertEquals("reset-7", viewModel.getToken());
        assertEquals("reset-7", viewModel.getEmail().getValue());
        RecordedRequest code = server.takeRequest();
        assertEquals("/v4/auth/verify_hashcode", code.getPath());
        assertEquals("{\"code\":\"1234\",\"cpf\":\"12345678909\"}", code.getBody().readUtf8());

        await((scope, continuation) -> SetNewPasswordJobKt.setNewPasswordJob(viewModel, "Nova1234", continuation));
        assertEquals("Senha alterada", viewModel.getResetHint().getValue());
        RecordedRequest password = server.takeRequest();
        assertEquals("/v4/auth/change_password", password.getPath());
        assertEquals("{\"token\":\"reset-7\",\"cpf\":\"12345678909\",\"password\":\"Nova1234\"}", password.getBody().readUtf8());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        ForgotPasswordViewModel viewModel = get(ForgotPasswordViewModel.class);
        server.enqueue(json(400, "{\"code\":400,\"message\":\"Código inválido\","
                + "\"error\":{\"code\":\"INVALID_CODE\",\"message\":\"Código inválido\"}}"));

        await((scope, continuation) -> SendCodeJobKt.sendCodeJob(viewModel, "9999", continuation));

        assertEquals("Código inválido", viewModel.getErrorMessage().getValue());
        assertNull(viewModel.getToken());
        assertFalse(viewModel.isLoading().getValue());
    }
}
