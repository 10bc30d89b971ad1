// Stand-in: the exchange finder of OkHttp 3.14 under the name the library copies
// connection/ConnectInterceptor.java and connection/Exchange.java use. Finding a connection means
// resolving routes and opening sockets, which is OkHttp's transport and has no stand-in here: that part
// is abstract.
package connection;

import java.io.IOException;

/** Finds a connection for the exchanges of one call. */
public abstract class c_2 {
    public final ConnectionPool pool;
    /** Set once a stream of this call failed. */
    public boolean hasStreamFailure;

    protected c_2(ConnectionPool pool) {
        this.pool = pool;
    }

    /** Returns a healthy connection, making a new one if needed. */
    public abstract d_2 b(int connectTimeout, int readTimeout, int writeTimeout, int pingIntervalMillis,
                          boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) throws IOException;

    /** Records that a stream of this call failed. */
    public void e() {
        synchronized (pool) {
            hasStreamFailure = true;
        }
    }
}
