// Stand-in: the stream reset exception of OkHttp 3.14 under the name the library copy connection/Exchange.java
// uses.
package aj;

import java.io.IOException;

/** Thrown when an HTTP/2 stream is reset; [l] holds the error code. */
public final class u_2 extends IOException {
    public final b_2 l;

    public u_2(b_2 errorCode) {
        super("stream was reset: " + errorCode);
        this.l = errorCode;
    }
}
