// Stand-in: the route exception of OkHttp 3.14 under the name the library copy
// connection/ConnectInterceptor.java uses.
package connection;

import java.io.IOException;

/** Thrown when no route to the server could be connected. */
public final class f_2 extends RuntimeException {
    /**
     * Keeps only the cause, unlike OkHttp's RouteException, which also tracks the first and last
     * connect exceptions.
     */
    public f_2(IOException cause) {
        super(cause);
    }
}
