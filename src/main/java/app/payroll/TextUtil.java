/*
 * Appends text and then separator to builder, and returns list.get(index), which throws on an
 * invalid index.
 */
package app.payroll;

import java.util.List;

public final class TextUtil {
    public static Object appendAndGet(StringBuilder builder, String text, char separator, List list, int index) {
        builder.append(text);
        builder.append(separator);
        return list.get(index);
    }
}
