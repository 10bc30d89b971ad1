/*
 * Gives a chat row's client and agent sides as fields: a Group, an image, a message text and a
 * meta text for each, filled once by ChatBindingImpl2. The static inflate builds the row under a
 * caller-given parent, so the root gets that parent's layout params even when attachToRoot is
 * false.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;
import android.view.ViewGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ChatBinding2 extends ViewDataBinding {
  public final Group clientGroup;

  public final Group agentGroup;

  public final ImageView clientImage;

  public final ImageView agentImage;

  public final TextView clientMessage;

  public final TextView clientMessageMeta;

  public final TextView agentMessage;

  public final TextView agentMessageMeta;

  /**
   * Parameters alternate client then agent for each kind of view, and ChatBindingImpl2 must pass
   * its slots in exactly this order.
   */
  public ChatBinding2(Object _bindingComponent, View _root, int _localFieldCount, Group clientGroup,
      Group agentGroup, ImageView clientImage, ImageView agentImage, TextView clientMessage,
      TextView clientMessageMeta, TextView agentMessage, TextView agentMessageMeta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientGroup = clientGroup;
    this.agentGroup = agentGroup;
    this.clientImage = clientImage;
    this.agentImage = agentImage;
    this.clientMessage = clientMessage;
    this.clientMessageMeta = clientMessageMeta;
    this.agentMessage = agentMessage;
    this.agentMessageMeta = agentMessageMeta;
  }

  /** Inflates row_text_chat into root (its binding comes from the app's DataBinderMapperImpl). */
  public static ChatBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root at once; with false the caller adds it
    // later.
    return DataBindingUtil.inflate(inflater, R.layout.row_text_chat, root, attachToRoot);
  }
}
