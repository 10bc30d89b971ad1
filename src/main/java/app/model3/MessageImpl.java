/*
 * Adds a mutable snapshot field to Message, and matching storage on its builder.
 */
package app.model3;

/**
 * The Message that holds its snapshot in a field; withUpdate works on it through its Builder.
 */
public abstract class MessageImpl extends Message {
    /**
     * Public and unguarded: whoever holds the message can replace the snapshot.
     */
    public Snapshot snapshot;

    public abstract static class Builder extends Message.Builder {
        public Snapshot snapshot;
    }
}
