/*
 * Abstract binding for one chat message row: the constructor stores eight already-found views as
 * public final fields, two visibility Groups plus an avatar, an attachment image and a meta text
 * per side, and inflate() creates the concrete binding from the layout.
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

/**
 * Binding for one chat message row. Client and eltevik sides each have their own group, avatar
 * image, attachment image and meta text.
 */
public abstract class ChatMessageBinding extends ViewDataBinding {

  /**
   * Zero, so the base class tracks no observable fields for this binding.
   */
  public static final int LOCAL_FIELD_COUNT;

  public final Group clientGroup;

  public final Group eltevikGroup;

  public final ImageView clientAttachmentImage;

  public final ImageView clientImage;

  public final ImageView eltevikAttachmentImage;

  public final ImageView eltevikImage;

  public final TextView clientMessageMeta;

  public final TextView eltevikMessageMeta;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group clientGroup, Group eltevikGroup, ImageView clientAttachmentImage,
      ImageView clientImage, ImageView eltevikAttachmentImage, ImageView eltevikImage,
      TextView clientMessageMeta, TextView eltevikMessageMeta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientGroup = clientGroup;
    this.eltevikGroup = eltevikGroup;
    this.clientAttachmentImage = clientAttachmentImage;
    this.clientImage = clientImage;
    this.eltevikAttachmentImage = eltevikAttachmentImage;
    this.eltevikImage = eltevikImage;
    this.clientMessageMeta = clientMessageMeta;
    this.eltevikMessageMeta = eltevikMessageMeta;
  }

  /** Inflates row_attachment_chat into root (its binding comes from the app's DataBinderMapperImpl). */
  public static ChatMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The result is cast to ChatMessageBinding through the generic return type, so a different
    // binding for this layout would throw ClassCastException; with attachToRoot false, root only
    // supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.row_attachment_chat, root, attachToRoot);
  }
}
