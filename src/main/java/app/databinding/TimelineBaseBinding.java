/*
 * Holds the views of a timeline screen: a see-more button, a progress bar, and recyclers for the
 * buttons and the timeline. A subclass passes the views in and they are stored in final fields.
 * inflate() builds an instance from the fragment_sells layout with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.eltevik.app.cobranca.R;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TimelineBaseBinding extends ViewDataBinding {


    public static final int LAYOUT_ID;
    public final Button btnSeeMore;
    public final ProgressBar progressBar;
    public final RecyclerView rcvButtons;
    public final RecyclerView rcvTimeline;

    static {
        LAYOUT_ID = 0;
    }

    /**
     * Stores the four views once; the binding keeps them for its whole life.
     */
    public TimelineBaseBinding(Object bindingComponent, View root, int localFieldCount, Button btnSeeMore, ProgressBar progressBar, RecyclerView rcvButtons, RecyclerView rcvTimeline) {
        super(bindingComponent, root, localFieldCount);
        this.btnSeeMore = btnSeeMore;
        this.progressBar = progressBar;
        this.rcvButtons = rcvButtons;
        this.rcvTimeline = rcvTimeline;
    }

  /** Inflates fragment_sells (its binding comes from the app's DataBinderMapperImpl). */
  public static TimelineBaseBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is returned detached, and the caller
    // must add it to a view tree.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_sells, null, false);
  }
}
