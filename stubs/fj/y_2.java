// Stand-in: the buffer segment of Okio under the name the library copy app/io/Utf8Kt.kt walks.
package fj;

/** A part of a buffer: bytes [b, c) of [a]; segments link into a circle by [f] (next) and [g] (previous). */
public final class y_2 {
    public final byte[] a;
    public int b;
    public int c;
    public y_2 f;
    public y_2 g;

    public y_2(byte[] data, int pos, int limit) {
        this.a = data;
        this.b = pos;
        this.c = limit;
    }
}
