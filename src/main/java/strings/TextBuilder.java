/*
 * Gives each toString call a fresh builder whose first content is the text passed in.
 */
package strings;

/**
 * Starts the text that the toString methods of the navigation argument classes build.
 */
public final class TextBuilder {
    private TextBuilder() {
    }

    /** A builder holding the given text. */
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
