/*
 * A read-only list view that the message model hands out. Writes fail because AbstractList's add,
 * set and remove throw UnsupportedOperationException.
 */
package app.model3;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list that can't be changed after it is made; the message model hands its parts out in it.
 */
public final class ImmutableList<E> extends AbstractList<E> {
    private final List<E> items;

    public ImmutableList(List<E> items) {
        // Copies the given list, so later changes to the caller's list never show here; a null
        // argument throws NullPointerException, and duplicates and nulls inside are kept.
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
