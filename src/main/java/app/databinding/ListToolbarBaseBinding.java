/*
 * Holds typed references to a list screen's toolbar and its recycler of buttons, which a subclass
 * passes in through the constructor and which are stored in final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.shared.views.CustomToolbar;

public abstract class ListToolbarBaseBinding extends ViewDataBinding {

    public final RecyclerView rcvButtons;
    public final CustomToolbar toolbar;

    public ListToolbarBaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView rcvButtons, CustomToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.rcvButtons = rcvButtons;
        this.toolbar = toolbar;
    }
}
