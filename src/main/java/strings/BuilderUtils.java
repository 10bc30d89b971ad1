/*
 * Both overloads append to the caller's builder and return its whole text. For example,
 * "Args(flag=" with true and ')' gives "Args(flag=true)".
 */
package strings;

/**
 * Ends the text that the toString methods of the navigation argument classes build: the last value, then the
 * closing character.
 */
public final class BuilderUtils {
    private BuilderUtils() {
    }

    public static String appendAndClose(StringBuilder builder, boolean value, char close) {
        return builder.append(value).append(close).toString();
    }

    public static String appendAndClose(StringBuilder builder, int value, char close) {
        return builder.append(value).append(close).toString();
    }
}
