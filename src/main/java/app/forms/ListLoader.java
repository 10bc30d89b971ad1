package app.forms;

import java.util.List;

import dialogs.ChatEvents;
import ui.ListSource;
import ui.TextLists;

/**
 * Parses text into a list with {@link TextLists}; as a dialog callback it does nothing.
 */
public final class ListLoader implements ChatEvents.DialogCallback,
        ListSource {
    public static final ListLoader FIRST = new ListLoader(0);
    public static final ListLoader SECOND = new ListLoader(1);

    /**
     * The kind argument is discarded, so FIRST and SECOND behave exactly alike.
     */
    public ListLoader(int kind) {}

    @Override
    public List loadList(final String json) {
        return TextLists.parse(json);
    }

    @Override
    public void onAction() {}
}
