/*
 * Abstract model of a message. The top-level getters give its id, title, body, sender, status,
 * subject and an attachment Payload, and getSnapshot exposes a nested Snapshot tree. A snapshot
 * holds a Sender with a Profile, a Timing, a Header, a Source and a list of Entry items. Each
 * entry reaches an Envelope whose Content lists Part2 items, a Range, a Link chain and named
 * Groups of Items. Changes go through builders: withUpdate copies the message and its snapshot
 * through toBuilder, sets new values on the snapshot builder and builds a new Message.
 */
package app.model3;

import java.nio.charset.Charset;

public abstract class Message {
    /**
     * Resolved once when the class loads; Charset.forName would throw for an unsupported name, but
     * every Java platform must support UTF-8.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public abstract int getStatus();

    public abstract String getSubject();

    public abstract Snapshot getSnapshot();

    public abstract Builder toBuilder();

    /**
     * Works only on the concrete implementation. It reads the MessageImpl snapshot field directly
     * and casts the builders to MessageImpl.Builder and SnapshotImpl.Builder, so any other
     * subclass fails with ClassCastException.
     */
    public Message withUpdate(long updatedAt, boolean unread, String text) {
        Message.Builder builder = toBuilder();

        Snapshot snapshot = ((MessageImpl) this).snapshot;
        // With a null snapshot, the message is rebuilt from toBuilder as is and all three
        // arguments are ignored.
        if (snapshot != null) {
            Snapshot.SnapshotBuilder snapshotBuilder = snapshot.toBuilder();
            SnapshotImpl.Builder snapshotImplBuilder = (SnapshotImpl.Builder) snapshotBuilder;
            // Both values are written on every call, so passing unread=false marks the copy read
            // even if the original was unread.
            snapshotImplBuilder.updatedAt = updatedAt;
            snapshotImplBuilder.unread = unread;

            // A null text leaves the snapshot's existing text in place; otherwise the text is
            // wrapped in a TextPart with a null second argument.
            if (text != null) {
                snapshotImplBuilder.text = new TextPart(text, null);
                snapshotImplBuilder.build();
            }

            ((MessageImpl.Builder) builder).snapshot = snapshotBuilder.build();
        }

        return builder.build();
    }

    public abstract String getId();
    public abstract String getTitle();
    public abstract String getBody();
    public abstract String getSender();
    public abstract Payload getAttachment();

    /**
     * Attachment container: a list of Blob parts, each a byte array with a name, plus one MIME
     * type for the whole payload.
     */
    public abstract static class Payload {
        public abstract static class Blob {
            public abstract byte[] getBytes();

            public abstract String getName();
        }

        public abstract ImmutableList<Blob> getParts();

        public abstract String getMimeType();
    }

    /**
     * Reached through getSnapshot; its own toBuilder is what withUpdate uses to set the update
     * time, the unread flag and the text.
     */
    public abstract static class Snapshot {
        public abstract static class Sender {
            public abstract static class Profile {
                public abstract String getUrl();
            }

            public abstract String getName();

            public abstract String getEmail();

            public abstract String getPhone();

            public abstract String getAddress();

            public abstract String getAvatarUrl();

            public abstract Profile getProfile();

            public abstract String getLocale();
        }

        public abstract static class Timing {
            public abstract int getStart();

            public abstract int getEnd();

            public abstract long getSpan();

            public abstract String getLabel();

            public abstract String getColor();

            public abstract String getIcon();

            public abstract long getDelay();

            public abstract int getCount();

            public abstract boolean isEnabled();

            public abstract static class Builder {}
        }

        public abstract static class Header {
            public abstract String getText();

            public abstract int getLevel();

            public abstract String getSubtitle();

            public abstract boolean isVisible();
        }

        public abstract static class Source {
            public abstract String getUrl();
        }

        /**
         * One element of Snapshot.getEntries, pairing an Envelope, Metrics and a Note with a
         * creation time and an id.
         */
        public abstract static class Entry {
            public abstract Envelope getEnvelope();

            public abstract Metrics getMetrics();

            public abstract Note getNote();

            public abstract long getCreatedAt();

            public abstract String getId();

            public abstract static class Note {
                public abstract String getText();
            }

            public abstract static class Metrics {
                /**
                 * Returned as a boxed Double, unlike the primitive getters around it, so code that
                 * unboxes the score must handle null.
                 */
                public abstract Double getScore();

                public abstract int getWidth();

                public abstract long getDuration();

                public abstract int getHeight();

                public abstract long getSize();

                public abstract boolean isValid();

                public abstract static class Builder {}
            }

            public abstract static class Envelope {
                /**
                 * Boxed Boolean; unboxing a null result throws NullPointerException.
                 */
                public abstract Boolean getDelivered();

                /**
                 * Uses the top-level Message.Recipient type, so each recipient carries just a name
                 * and an address.
                 */
                public abstract ImmutableList<Message.Recipient> getRecipients();

                public abstract Content getBody();

                public abstract int getRank();

                public abstract static class Flags {}

                public abstract static class Content {
                    public abstract ImmutableList<Part2> getParts();

                    public abstract Link getLayout();

                    public abstract Range getRange();

                    public abstract ImmutableList<Group> getGroups();

                    public abstract static class Part2 {
                        public abstract long getStart();

                        public abstract String getLabel();

                        public abstract long getEnd();

                        public abstract String getText();
                    }

                    public abstract static class Range {
                        public abstract long getFrom();

                        public abstract String getValue();

                        public abstract String getUnit();
                    }

                    public abstract static class Link {
                        /**
                         * Returns another Link, so links can form a chain that is walked through
                         * getParent.
                         */
                        public abstract Link getParent();

                        /**
                         * Items share the Group.Item type that Group.getEntries also lists.
                         */
                        public abstract ImmutableList<Group.Item> getItems();

                        public abstract int getDepth();

                        public abstract String getUrl();

                        public abstract String getTitle();
                    }

                    public abstract static class Group {
                        public abstract ImmutableList<Item> getEntries();

                        public abstract int getCount();

                        public abstract String getName();

                        public abstract static class Item {
                            public abstract String getKey();

                            public abstract int getOrder();

                            public abstract long getCreated();

                            public abstract long getModified();

                            public abstract String getValue();

                            public abstract static class Tag {}
                        }
                    }
                }
            }
        }

        public abstract Sender getSender();

        public abstract Timing getTiming();

        /**
         * Boxed, so it can be null, unlike the primitive getCreatedAt below; withUpdate fills it
         * from a primitive long.
         */
        public abstract Long getUpdatedAt();

        public abstract ImmutableList<Entry> getEntries();

        public abstract String getType();

        public abstract int getKind();

        public abstract String getSubject();

        public abstract Header getHeader();

        public abstract long getCreatedAt();

        public abstract Source getSource();

        public abstract boolean isUnread();

        /**
         * Must return a SnapshotImpl.Builder, or the cast in withUpdate fails.
         */
        public abstract SnapshotBuilder toBuilder();

        public abstract static class SnapshotBuilder {
            public abstract Snapshot build();
        }
    }

    /**
     * withUpdate casts the instance from toBuilder to MessageImpl.Builder so it can assign the
     * snapshot field directly.
     */
    public abstract static class Builder {
        public abstract Message build();
    }

    public abstract static class Recipient {
        public abstract String getName();

        public abstract String getAddress();
    }
}
