/*
 * Builds UserManagementApi calls the way the screens do, pointed at a MockWebServer on loopback
 * through BaseUrlProvider.SETTING, with a token saved in the app's preferences.
 * userManagementApi() assembles an HttpClient with AuthInterceptor and the timeouts, and
 * RetrofitFactory then makes the Retrofit interface. The tests check three things: a synchronous
 * call's method, path, header and body; an asynchronous 403 whose JSON body ApiCallback turns into
 * an ErrorBody; and that a device taken for rooted sends nothing. setUp and tearDown set and clear
 * the property around each test.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.eltevik.app.cobranca.rest.api.UserManagementApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiCallback;
import app.account.model.ErrorBody;
import app.account.model.SuccessResponse;
import app.callback2.BaseUrlProvider;
import app.callback2.RetrofitFactory;
import app.concurrent.TimeoutConfig;
import http.HttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Response;
import security.RootDetector;
import usermanagement.UsersManagementRequest;

// A plain Application hosts this test: it needs nothing that MyApplication starts. The calls are built the
// way the user-management screens build theirs, on the app's own UserManagementApi.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {

    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 chooses a free port on 127.0.0.1.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The property sends the client's requests to the local server; tearDown clears it.
        System.setProperty(BaseUrlProvider.SETTING, server.url("/").toString());
        context = ApplicationProvider.getApplicationContext();
        // what SignInCallback saves after a sign-in
        context.getSharedPreferences("eltevik_key", 0).edit().putString("token", "token-123").commit();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(BaseUrlProvider.SETTING);
        server.shutdown();
    }

    private UserManagementApi userManagementApi() {
        HttpClient.HttpClientBuilder builder = new HttpClient.HttpClientBuilder();
        // AuthInterceptor is given the context holding the saved token; the first test expects the
        // token as "Bearer token-123".
        builder.interceptors.add(new AuthInterceptor(context));
        // TimeoutConfig gets the key "timeout" with 60 s for reads, and the next line gives it 10
        // s for connects.
        builder.readTimeout = TimeoutConfig.durationMillis("timeout", 60L, TimeUnit.SECONDS);
        builder.connectTimeout = TimeoutConfig.durationMillis("timeout", 10L, TimeUnit.SECONDS);
        // The requests still reach the local server with a path starting /v4/, so the setting
        // takes the place of this URL's host while the URL's path stays.
        return RetrofitFactory.create(BaseUrlProvider.of("https://api.service.example/v4/"),
                new HttpClient(builder), UserManagementApi.class);
    }

    private static UsersManagementRequest request() {
        // Six arguments as the screens pass them, one of them null; the body is expected to carry
        // "status":"ACTIVE".
        return new UsersManagementRequest("7", "ACTIVE", "operator-1", null, "user-1", "account-1");
    }

    @Test
    public void aCallReachesTheLocalServerWithTheSavedToken() throws Exception {
        // One queued answer, which the server gives to the first request.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\"}"));

        // execute() blocks the test thread until the answer is in.
        Response<SuccessResponse> response = userManagementApi().updateUserStatus(request()).execute();

        assertTrue(response.isSuccessful());
        assertNotNull(response.body());
        // Waits up to 5 s for the request the server recorded.
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT", recorded.getMethod());
        assertEquals("/v4/team_management/update_access_to_establishment_account", recorded.getPath());
        assertEquals("Bearer token-123", recorded.getHeader("Authorization"));
        assertTrue(recorded.getBody().readUtf8().contains("\"status\":\"ACTIVE\""));
    }

    @Test
    public void anErrorAnswerReachesOnErrorWithItsBodyRead() throws Exception {
        // A 403 whose JSON body holds a code, a message and a nested error.
        server.enqueue(new MockResponse().setResponseCode(403).setBody(
                "{\"code\":403,\"message\":\"Sem permissão\",\"error\":{\"code\":\"RESTR\",\"message\":\"restricted\"}}"));
        // enqueue answers on another thread; the latch and the references carry the outcome back.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ErrorBody> error = new AtomicReference<>();
        AtomicReference<Object> other = new AtomicReference<>();

        // The expected path: a non-2xx answer with a body reaches onError as a parsed ErrorBody,
        // not onSuccess or onFailure.
        userManagementApi().updateUserStatus(request()).enqueue(new ApiCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse result) {
                other.set(result);
                done.countDown();
            }

            @Override
            public void onError(ErrorBody errorBody) {
                error.set(errorBody);
                done.countDown();
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                other.set(t);
                done.countDown();
            }
        });

        // Returns false if no callback ran within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Neither onSuccess nor onFailure ran.
        assertNull(other.get());
        assertEquals(Integer.valueOf(403), error.get().getCode());
        assertEquals("Sem permissão", error.get().getMessage());
        assertEquals("RESTR", error.get().getError().getCode());
        assertEquals("restricted", error.get().getError().getMessage());
    }

    @Test
    public void aRootedDeviceStopsTheCall() throws Exception {
        // Robolectric's default build is not taken for rooted.
        assertFalse("Robolectric's device is not rooted", new RootDetector(context).isRooted());

        // With the build tags set to "test-keys", the test expects RootDetector to report a rooted
        // device.
        ShadowBuild.setTags("test-keys");
        boolean sent = false;
        // the check every screen makes before it sends a request
        if (!new RootDetector(context).isRooted()) {
            userManagementApi().updateUserStatus(request()).execute();
            sent = true;
        }

        assertFalse(sent);
        // Nothing reached the server.
        assertEquals(0, server.getRequestCount());
    }
}
