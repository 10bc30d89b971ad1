// Stand-in: the forwarding sink of Okio under the name the library copy connection/Exchange.java extends.
package fj;

import java.io.IOException;

/** A sink that hands every call to another sink. */
public abstract class l_2 implements b0_2 {
    /** The sink this one writes to. */
    public final b0_2 l;

    public l_2(b0_2 delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.l = delegate;
    }

    @Override
    public void Y(g_2 source, long byteCount) throws IOException {
        l.Y(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        l.flush();
    }

    @Override
    public void close() throws IOException {
        l.close();
    }
}
