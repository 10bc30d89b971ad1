// Stand-in: the interceptor interface of OkHttp 3.14 and its chain, under the names the library copy
// connection/ConnectInterceptor.java uses.
package ui;

import java.io.IOException;

/** Observes a request on its way out and the response on its way back. */
public interface u_2 {

    /** Intercepts the request of the chain and returns its response. */
    c0_2 a(a_2 chain) throws IOException;

    /** The chain of interceptors a request goes through. */
    interface a_2 {
    }
}
