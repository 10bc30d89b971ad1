package app.forms;

import android.view.ViewParent;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

/**
 * Returns the parent of the field's parent, failing with the given message if it is null.
 */
public final class MaskedParentResolver {
    public static ViewParent requireParent(final TextInputEditText field, final String message) {
        // Throws NullPointerException without the given message when the field has no direct
        // parent.
        return Objects.requireNonNull(field.getParent().getParent(), message);
    }
}
