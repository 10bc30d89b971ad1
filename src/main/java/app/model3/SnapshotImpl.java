/*
 * Subclasses Message.Snapshot so its builder can keep the fields withUpdate writes.
 */
package app.model3;

/**
 * The Snapshot whose builder keeps the fields that withUpdate sets: the update time, the unread
 * flag and the text.
 */
public abstract class SnapshotImpl extends Message.Snapshot {

    public abstract static class Builder extends Message.Snapshot.SnapshotBuilder {
        /**
         * Boxed, so null means no update time was given.
         */
        public Long updatedAt;
        /**
         * Starts false until a builder sets it.
         */
        public boolean unread;
        public TextPart text;
    }
}
