// Stand-in: the exception of OkHttp 3.14's HTTP/2 layer for a connection that is shutting down, under the
// name the library copy connection/Exchange.java uses.
package aj;

import java.io.IOException;

/** Thrown when an HTTP/2 connection is shut down while a stream is being opened. */
public final class a_2 extends IOException {
}
