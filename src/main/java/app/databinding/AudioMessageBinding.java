/*
 * Abstract view holder for the audio chat row. It keeps typed references to two parallel sets of
 * widgets, one for the client side and one for the company side. Each set has an avatar image, a
 * play/pause image, a seek bar, a time text, a meta text and a ConstraintLayout Group, so one
 * visibility change can cover a whole side. AudioMessageBindingImpl finds the views and passes
 * them up through the constructor, and callers get an instance through inflate rather than a
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;
import android.view.ViewGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class AudioMessageBinding extends ViewDataBinding {
    public static final int ZERO;
    public final Group groupClient;
    public final Group groupCompany;
    public final ImageView imgClientImage;
    public final ImageView imgClientPlayPause;
    public final ImageView imgCompanyImage;
    public final ImageView imgCompanyPlayPause;
    public final SeekBar skbClientPlayer;
    public final SeekBar skbCompanyPlayer;
    public final TextView txvClientAudioTime;
    public final TextView txvClientMessageMeta;
    public final TextView txvCompanyAudioTime;
    public final TextView txvCompanyMessageMeta;

    static {
        ZERO = 0;
    }

    /**
     * Argument order must match the call in AudioMessageBindingImpl, which casts each slot of its
     * binding array to the parameter's type. Swapping two views of the same type, such as the two
     * SeekBars, would still compile but would wire the client player to a company view.
     */
    public AudioMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout cosClientMessage, ConstraintLayout cosCompanyMessage,
                                  Group groupClient, Group groupCompany, ImageView imgClientImage,
                                  ImageView imgClientPlayPause, ImageView imgCompanyImage,
                                  ImageView imgCompanyPlayPause, SeekBar skbClientPlayer,
                                  SeekBar skbCompanyPlayer, TextView txvClientAudioTime,
                                  TextView txvClientMessageMeta, TextView txvCompanyAudioTime,
                                  TextView txvCompanyMessageMeta) {
        // The superclass is constructed first; the subclass passes 0 as _localFieldCount because
        // this binding observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupClient = groupClient;
        this.groupCompany = groupCompany;
        this.imgClientImage = imgClientImage;
        this.imgClientPlayPause = imgClientPlayPause;
        this.imgCompanyImage = imgCompanyImage;
        this.imgCompanyPlayPause = imgCompanyPlayPause;
        this.skbClientPlayer = skbClientPlayer;
        this.skbCompanyPlayer = skbCompanyPlayer;
        this.txvClientAudioTime = txvClientAudioTime;
        this.txvClientMessageMeta = txvClientMessageMeta;
        this.txvCompanyAudioTime = txvCompanyAudioTime;
        this.txvCompanyMessageMeta = txvCompanyMessageMeta;
    }

  /** Inflates row_audio_chat into root (its binding comes from the app's DataBinderMapperImpl). */
  public static AudioMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout parameters and the row is returned
    // unattached.
    return DataBindingUtil.inflate(inflater, R.layout.row_audio_chat, root, attachToRoot);
  }
}
