// Stand-in: the interceptor chain of OkHttp 3.14 under the name the library copy
// connection/ConnectInterceptor.java uses.
package yi;

import java.io.IOException;
import java.util.List;

import connection.Exchange;
import connection.h_2;
import ui.a0_2;
import ui.c0_2;
import ui.u_2;

/** Carries a request through the interceptors from [index] on. */
public final class f_2 implements u_2.a_2 {
    public final List<u_2> interceptors;
    /** The transmitter of the call. */
    public final h_2 b;
    public final Exchange exchange;
    public final int index;
    /** The request. */
    public final a0_2 e;
    /** The connect, read and write timeouts in milliseconds. */
    public final int g;
    public final int h;
    public final int i;

    public f_2(List<u_2> interceptors, h_2 transmitter, Exchange exchange, int index, a0_2 request,
               int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.b = transmitter;
        this.exchange = exchange;
        this.index = index;
        this.e = request;
        this.g = connectTimeout;
        this.h = readTimeout;
        this.i = writeTimeout;
    }

    /** Hands the request to the next interceptor, with a chain that starts after it. */
    public c0_2 b(a0_2 request, h_2 transmitter, Exchange exchange) throws IOException {
        // OkHttp's chain also checks that proceed runs once per chain and that the interceptor
        // returns a non-null response with a body; this stub checks only the index.
        if (index >= interceptors.size()) throw new AssertionError();
        f_2 next = new f_2(interceptors, transmitter, exchange, index + 1, request, g, h, i);
        return interceptors.get(index).a(next);
    }
}
