// Stand-in: the source interface of Okio under the name the library copies connection/Exchange.java and
// app/timeout/InterruptibleSource.kt use.
package fj;

import java.io.Closeable;
import java.io.IOException;

/** Supplies a stream of bytes. */
public interface d0_2 extends Closeable {

    /** Removes at least 1 and up to [byteCount] bytes from this and appends them to [sink]; -1 at the end. */
    long read(g_2 sink, long byteCount) throws IOException;

    @Override
    void close() throws IOException;
}
