// Stand-in: the pooled connection of OkHttp 3.14 under the name the library copies connection/Exchange.java
// and connection/ConnectInterceptor.java use; app/callback2/RunnableDispatcher.kt names it PooledConnection.
// Its protocol (HTTP/1.1 or HTTP/2 codec on the socket) is OkHttp's transport and has no stand-in here: that
// part is abstract.
package connection;

import java.lang.ref.Reference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import ui.u_2;
import ui.x_2;

/** A connection to a server, held in a pool between exchanges. */
public abstract class d_2 {
    /** The pool that holds this connection; it is also the lock for the fields below. */
    public final ConnectionPool b;
    /** The address this connection is connected to. */
    public final InetSocketAddress c;
    public final Socket socket;
    /** No new exchanges go on this connection once set. */
    public boolean k;
    /** Failed attempts to use the route of this connection. */
    public int l;
    /** Exchanges that completed on this connection. */
    public int m;
    /** Streams the server refused. */
    public int n;
    /** The transmitters that use this connection now. */
    public final List<Reference<h_2>> transmitters = new ArrayList<>();
    /** When this connection became idle, from System.nanoTime(). */
    public long idleAtNanos = Long.MAX_VALUE;

    protected d_2(ConnectionPool pool, InetSocketAddress route, Socket socket) {
        this.b = pool;
        this.c = route;
        this.socket = socket;
    }

    /** True if this connection carries several streams at once (HTTP/2). */
    public abstract boolean g();

    /** Returns a codec that writes requests and reads responses on this connection. */
    public abstract yi.c_2 h(x_2 client, u_2.a_2 chain) throws SocketException;
}
