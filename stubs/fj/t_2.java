// Stand-in: the options of Okio under the name the library copy app/io/Utf8Kt.kt matches against.
package fj;

/** A set of byte strings to select from, encoded as the trie in [m]. */
public final class t_2 {
    public final int[] m;

    public t_2(int[] trie) {
        this.m = trie;
    }
}
