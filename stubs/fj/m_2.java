// Stand-in: the forwarding source of Okio under the name the library copies connection/Exchange.java and
// app/timeout/InterruptibleSource.kt extend.
package fj;

import java.io.IOException;

/** A source that hands every call to another source. */
public abstract class m_2 implements d0_2 {
    private final d0_2 delegate;

    public m_2(d0_2 delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    /** The source this one reads from. */
    public final d0_2 delegate() {
        return delegate;
    }

    @Override
    public long read(g_2 sink, long byteCount) throws IOException {
        return delegate.read(sink, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
