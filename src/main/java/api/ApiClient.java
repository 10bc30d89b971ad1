/*
 * Builds one OkHttp client per instance, with the session interceptor and both timeouts, and
 * rebuilds only the Retrofit wrapper when the base URL changes, so every base URL shares that
 * client's dispatcher and connections. Each service getter creates a new BaseAPI proxy from the
 * current retrofit. A service taken before setBaseUrl therefore keeps the old host.
 */
package api;

import android.content.Context;

import com.eltevik.app.cobranca.rest.BaseAPI;

import java.util.concurrent.TimeUnit;

import app.callback2.BaseUrlProvider;
import app.concurrent.TimeoutConfig;
import http.HttpClient;
import network.AuthInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The screens' client for the application API: BaseAPI on the application host, sending the
 * session token, waiting up to 60 s for an answer and 10 s for a connection. setBaseUrl moves it
 * to another service (e.g. the CEP lookup). The callers name the service getService, service,
 * getApi, api and createService; all give the same BaseAPI.
 */
public class ApiClient {

    /**
     * Public and replaced on every setBaseUrl, so a direct reader gets whichever base URL was set
     * last.
     */
    public Retrofit retrofit;
    private final OkHttpClient client;

    public ApiClient(Context context) {
        HttpClient.Builder builder = new HttpClient.Builder();
        // Added before the client is built, so every request under every base URL of this instance
        // passes through it.
        builder.interceptors.add(new AuthInterceptor(context));
        builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, TimeUnit.SECONDS);
        builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, TimeUnit.SECONDS);
        client = new HttpClient(builder);
        // The constructor ends by setting the application host, so retrofit is never null once an
        // instance exists.
        setBaseUrl("https://application-api.example/v4/");
    }

    public void setBaseUrl(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrlProvider.of(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** Cancels the requests of this client that are queued or running (the screen has stopped). */
    public void cancelAll() {
        // Goes through the one dispatcher that all base URLs share, so requests to any service of
        // this client are cancelled.
        client.dispatcher().cancelAll();
    }

    public BaseAPI getService() {
        return retrofit.create(BaseAPI.class);
    }

    public BaseAPI service() {
        return getService();
    }

    public BaseAPI getApi() {
        return getService();
    }

    public BaseAPI api() {
        return getService();
    }

    public BaseAPI createService() {
        return getService();
    }
}
