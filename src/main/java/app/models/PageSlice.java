/*
 * Immutable page of Triple items with a page number and a more-pages flag. Equality and hashing
 * use the items and the flag but never the page number, and toString prints only the items.
 */
package app.models;

import java.util.ArrayList;
import java.util.List;

public final class PageSlice {
    public final List<Triple> items;
    public final int page;
    public final boolean hasMore;

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof PageSlice)) {
            return false;
        }
        final PageSlice pageSlice = (PageSlice) obj;
        // Two slices with the same items and the same flag are equal even when their page numbers
        // differ, and hashCode agrees with this.
        return this.items.equals(pageSlice.items) && this.hasMore == pageSlice.hasMore;
    }

    public PageSlice(final List<Triple> list, final int n, final boolean hasMore) {
        // The list is copied, so later changes to the caller's list do not change the slice.
        this.items = new ArrayList<Triple>(list);
        this.page = n;
        this.hasMore = hasMore;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.hasMore).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
