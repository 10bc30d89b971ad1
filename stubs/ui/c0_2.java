// Stand-in: the response of OkHttp 3.14 and its builder, under the names the library copies
// connection/ConnectInterceptor.java and connection/Exchange.java use.
package ui;

import connection.Exchange;

/** An HTTP response. */
public final class c0_2 {

    /** Builds a response; the exchange that read its headers is tied to it. */
    public static final class a_2 {
        public Exchange m;
    }
}
