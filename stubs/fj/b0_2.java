// Stand-in: the sink interface of Okio under the name the library copy connection/Exchange.java uses.
package fj;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/** Receives a stream of bytes. */
public interface b0_2 extends Closeable, Flushable {

    /** Removes [byteCount] bytes from [source] and appends them to this. */
    void Y(g_2 source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;
}
