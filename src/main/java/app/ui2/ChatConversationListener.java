/*
 * Handles the end-of-chat confirmation: cancel does nothing, while confirm posts a closing
 * message, clears the stored room id and closes the activity.
 */
package app.ui2;

import android.content.Context;

import com.eltevik.app.cobranca.activity.ChatActivity;

import dialogs.ChatEvents;
import app.util.SessionPrefs;

public final class ChatConversationListener implements ChatEvents.Listener{

    public final ChatFragment host;

    public ChatConversationListener(ChatFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        ((ChatActivity) host.requireActivity()).sendMessage("O usuário encerrou essa conversa");
        Context context = host.requireContext();
        int mode = SessionPrefs.modePrivate;
        // Putting null removes the room_id key, and mode 0 is private storage.
        PreferencesHelper.saveStringPreference(context, "eltevik_key", 0, "room_id", null);
        host.requireActivity().finish();
    }
}
