// Stand-in: the buffer of Okio under the name the library copies connection/Exchange.java,
// app/io/Utf8Kt.kt and app/timeout/InterruptibleSource.kt use, with the reads they make.
package fj;

import java.io.EOFException;
import java.nio.charset.Charset;

/** Bytes held in a circle of segments starting at [l]. */
public final class g_2 {
    /** The first segment, or null when the buffer is empty. */
    public y_2 l;
    public long size;

    /** Returns the byte at [pos] without consuming it. */
    public byte c(long pos) {
        if (pos < 0 || pos >= size) throw new ArrayIndexOutOfBoundsException("size=" + size + " pos=" + pos);
        y_2 s = l;
        while (pos >= s.c - s.b) {
            pos -= s.c - s.b;
            s = s.f;
        }
        return s.a[(int) (s.b + pos)];
    }

    /** Removes [byteCount] bytes and decodes them with [charset]. */
    public String H(long byteCount, Charset charset) throws EOFException {
        if (byteCount < 0 || byteCount > Integer.MAX_VALUE) throw new IllegalArgumentException("byteCount: " + byteCount);
        if (size < byteCount) throw new EOFException();
        byte[] bytes = new byte[(int) byteCount];
        int offset = 0;
        while (offset < bytes.length) {
            int n = Math.min(bytes.length - offset, l.c - l.b);
            System.arraycopy(l.a, l.b, bytes, offset, n);
            offset += n;
            skip(n);
        }
        return new String(bytes, charset);
    }

    /** Discards [byteCount] bytes from the start of this buffer. */
    public void skip(long byteCount) throws EOFException {
        while (byteCount > 0) {
            if (l == null) throw new EOFException();
            int n = (int) Math.min(byteCount, l.c - l.b);
            size -= n;
            byteCount -= n;
            l.b += n;
            if (l.b == l.c) {
                y_2 emptied = l;
                if (emptied.f == emptied) {
                    l = null;
                } else {
                    l = emptied.f;
                    emptied.g.f = emptied.f;
                    emptied.f.g = emptied.g;
                }
                // Okio returns an emptied segment to its segment pool; this stub only unlinks it.
                emptied.f = null;
                emptied.g = null;
            }
        }
    }
}
