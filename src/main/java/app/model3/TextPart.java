/*
 * A plain immutable pair whose fields are final and set only in the constructor.
 */
package app.model3;

/**
 * The text of a message snapshot, with an optional label.
 */
public final class TextPart {
    public final String text;
    public final String label;

    /**
     * No checks: either argument may be null, and callers must allow for a missing label.
     */
    public TextPart(String text, String label) {
        this.text = text;
        this.label = label;
    }
}
