/*
 * Appends to the caller's builder, so the builder changes too. For example, "Args(id=" with 7 and
 * ')' returns "Args(id=7)".
 */
package strings;

/**
 * Shared tail of the toString methods: appends a number and a closing character and builds the
 * string.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static String appendAndBuild(StringBuilder builder, int value, char last) {
        builder.append(value);
        builder.append(last);
        return builder.toString();
    }
}
