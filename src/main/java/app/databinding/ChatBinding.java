/*
 * Abstract holder for the chat screen's widgets: the toolbar, the message list, the text input
 * with its layout, and the attachment and audio icons. ChatBindingImpl locates these views and
 * passes them to the constructor, which stores each one in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.shared.views.CustomToolbar;

public abstract class ChatBinding extends ViewDataBinding {
    public final EditText edtMessage;
    public final ImageView imgAttachment;
    public final ImageView imgAudio;
    public final RecyclerView rcvChat;
    public final TextInputLayout tilMessage;
    public final CustomToolbar toolbar;
    /**
     * Parameter order must match the casts in ChatBindingImpl; the two ImageView parameters can be
     * swapped without any compile error.
     */
    public ChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          EditText edtMessage, ImageView imgAttachment, ImageView imgAudio,
                          RecyclerView rcvChat, TextInputLayout tilMessage, CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtMessage = edtMessage;
        this.imgAttachment = imgAttachment;
        this.imgAudio = imgAudio;
        this.rcvChat = rcvChat;
        this.tilMessage = tilMessage;
        this.toolbar = toolbar;
    }
}
