/*
 * Turns plain builder fields into an OkHttpClient. Builder.build() hands the builder to the
 * HttpClient constructor, which asks okHttpBuilder() for a fresh OkHttpClient.Builder carrying the
 * two timeouts and the interceptors and passes it to OkHttp. The settings are copied at that
 * moment, so changing a Builder later affects only clients built afterwards.
 */
package http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.concurrent.TimeoutConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The app's OkHttp client, made from a {@link Builder} whose settings the callers set as fields (or
 * through its methods): the interceptors and the connect and read timeouts in milliseconds.
 */
public class HttpClient extends OkHttpClient {

    public HttpClient(Builder builder) {
        super(builder.okHttpBuilder());
    }

    public static class Builder {
        public final List<Interceptor> interceptors = new ArrayList<>();
        /**
         * Both timeouts are in milliseconds, so 10_000 is ten seconds. Assigning the public field
         * directly skips the check that the setter methods run.
         */
        public int connectTimeout = 10_000;
        public int readTimeout = 10_000;

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = TimeoutConfig.checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = TimeoutConfig.checkDuration("timeout", timeout, unit);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }

        OkHttpClient.Builder okHttpBuilder() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            // The interceptors are added as application interceptors in list order, which is the
            // order OkHttp runs them in.
            builder.interceptors().addAll(interceptors);
            return builder;
        }
    }

    /** The callers name the builder both ways. */
    public static class HttpClientBuilder extends Builder {
    }
}
