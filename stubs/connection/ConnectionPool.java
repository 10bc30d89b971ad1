// Stand-in: the connection pool of OkHttp 3.14, as the library copy connection/Exchange.java and the pool
// cleanup in app/callback2/RunnableDispatcher.kt use it.
package connection;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Holds connections for reuse; connections idle longer than the keep-alive are evicted. */
public final class ConnectionPool {
    public final int maxIdleConnections;
    public final long keepAliveNanos;
    public final Deque<d_2> connections = new ArrayDeque<>();
    /** Routes whose last connection attempt failed. */
    public final Set<InetSocketAddress> failedRoutes = new LinkedHashSet<>();
    public boolean cleanupRunning;

    /**
     * OkHttp rejects a keep-alive of zero or less with IllegalArgumentException; this stub accepts
     * any value.
     */
    public ConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveNanos = timeUnit.toNanos(keepAliveDuration);
    }

    /**
     * Returns how many transmitters use [connection]. References whose transmitter was collected without
     * releasing the connection are dropped, and the connection then takes no new exchanges; when none is
     * left it becomes eligible for eviction at once.
     */
    public int inUseCount(d_2 connection, long now) {
        List<Reference<h_2>> references = connection.transmitters;
        for (int i = 0; i < references.size(); ) {
            if (references.get(i).get() != null) {
                i++;
                continue;
            }
            // OkHttp also logs a warning about the leaked connection here; this stub drops the
            // reference silently.
            references.remove(i);
            connection.k = true;
            if (references.isEmpty()) {
                connection.idleAtNanos = now - keepAliveNanos;
                return 0;
            }
        }
        return references.size();
    }

    /** Records that connecting to [route] failed, so that other routes are tried first. */
    public void a(InetSocketAddress route, IOException failure) {
        synchronized (this) {
            failedRoutes.add(route);
        }
    }
}
