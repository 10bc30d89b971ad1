package app.forms;

import android.view.ViewParent;
import android.widget.EditText;

import java.util.Objects;

/**
 * Returns the parent of the field's parent, failing with the given message if it is null.
 */
public final class ParentResolver {
    public static ViewParent requireParent(final EditText field, final String message) {
        // Throws NullPointerException without the given message when the field has no direct
        // parent.
        return Objects.requireNonNull(field.getParent().getParent(), message);
    }
}
