// Stand-in: the transmitter of OkHttp 3.14 under the name the library copies connection/ConnectInterceptor.java
// and connection/Exchange.java use: it ties a call to its connection and to its current exchange.
package connection;

import java.io.IOException;

import ui.e_2;
import ui.p_2;
import ui.x_2;

/** Bridges a call to the connection and the exchange that carry it. */
public final class h_2 {
    public final x_2 a;
    /** The pool; its monitor guards the exchange state below. */
    public final ConnectionPool b;
    public final e_2 c;
    public final p_2 d;
    /** Finds the connection for the next exchange. */
    public c_2 h;
    /** The exchange in progress, or null. */
    public Exchange j;
    /** Whether the request and the response of the current exchange are done. */
    public boolean k;
    public boolean l;
    /** Set once the call takes no more exchanges. */
    public boolean o;

    public h_2(x_2 client, ConnectionPool pool, e_2 call, p_2 eventListener) {
        this.a = client;
        this.b = pool;
        this.c = call;
        this.d = eventListener;
    }

    /**
     * Called when the request or the response body of [exchange] is done. Once both are, the exchange is
     * counted as a success of its connection and released. Returns [e], the exception that ended the body.
     */
    public IOException d(Exchange exchange, boolean requestDone, boolean responseDone, IOException e) {
        synchronized (b) {
            // An exchange that is no longer the current one was detached; nothing to record.
            if (exchange != j) return e;
            boolean changed = false;
            if (requestDone) {
                if (!k) changed = true;
                k = true;
            }
            if (responseDone) {
                if (!l) changed = true;
                l = true;
            }
            if (k && l && changed) {
                j.connection().m++;
                // OkHttp next releases the connection and may end the call and notify its event
                // listener; this stub only clears the exchange and returns [e] unchanged.
                j = null;
            }
        }
        return e;
    }
}
