// Stand-in: the request body of OkHttp 3.14 under the name the library copy connection/Exchange.java uses.
package ui;

import java.io.IOException;

/** The body of a request. */
public abstract class b0_2 {
    /** The number of bytes the body holds, or -1 when that isn't known. */
    public long contentLength() throws IOException {
        return -1L;
    }
}
