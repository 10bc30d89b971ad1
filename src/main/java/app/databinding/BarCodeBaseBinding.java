/*
 * Holds typed references to the views of a bar-code screen: a button, a bar-code strip and its
 * text, a progress bar and two recycler lists. A concrete subclass looks the views up and passes
 * them to the constructor, which stores each one in a final field. inflate() builds an instance
 * from the fragment_digital_account layout through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BarCodeBaseBinding extends ViewDataBinding {


    public static final int LAYOUT_ID;
    public final Button btnSeeMore;
    public final LinearLayout lnlBarCode;
    public final ProgressBar progressBar;
    public final RecyclerView rcvButtons;
    public final RecyclerView rcvTimeline;
    public final TextView txvBarCode;
    /** The bar code strip as MultiClickListener 15 names it: hidden once the code is taken. */
    public final LinearLayout loadingLayout;

    static {
        LAYOUT_ID = 0;
    }

    /**
     * Each view is stored once in a final field, so a binding keeps the same views for its whole
     * life.
     */
    public BarCodeBaseBinding(Object bindingComponent, View root, int localFieldCount, Button btnSeeMore, LinearLayout lnlBarCode, ProgressBar progressBar, RecyclerView rcvButtons, RecyclerView rcvTimeline, TextView txvBarCode) {
        super(bindingComponent, root, localFieldCount);
        this.btnSeeMore = btnSeeMore;
        this.lnlBarCode = lnlBarCode;
        this.progressBar = progressBar;
        this.rcvButtons = rcvButtons;
        this.rcvTimeline = rcvTimeline;
        this.txvBarCode = txvBarCode;
        // loadingLayout and lnlBarCode are two names for the same view, so hiding or showing
        // either one changes the one strip.
        this.loadingLayout = lnlBarCode;
    }

  /** Inflates fragment_digital_account (its binding comes from the app's DataBinderMapperImpl). */
  public static BarCodeBaseBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned binding's root is in no view tree
    // yet, so the caller must add it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_digital_account, null, false);
  }
}
