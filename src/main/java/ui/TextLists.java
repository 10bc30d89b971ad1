/*
 * Static parsing of a JSON array text into an untyped list.
 */
package ui;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class TextLists {

    private TextLists() {
    }

    /**
     * The elements of a JSON array text, in order; "[\"a\",\"b\"]" gives a list of "a" and "b".
     * Text that is no JSON array gives an empty list.
     */
    public static List parse(String json) {
        List<Object> items = new ArrayList<>();
        try {
            // The constructor throws before the loop, so a non-array text never leaves a partial
            // list; nested arrays and objects stay single elements.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                items.add(array.get(i));
            }
        } catch (JSONException e) {
            // Not a JSON array: nothing to list.
        }
        return items;
    }
}
