/*
 * Holds the two buttons of a proposal screen, one to consult the margin and one to send the
 * proposal, in final fields that a subclass fills through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ProposeButtonsBaseBinding extends ViewDataBinding {

    public final Button consultMarginButton;
    public final Button sendProposeButton;

    public ProposeButtonsBaseBinding(Object bindingComponent, View root, int localFieldCount, Button consultMarginButton, Button sendProposeButton) {
        super(bindingComponent, root, localFieldCount);
        this.consultMarginButton = consultMarginButton;
        this.sendProposeButton = sendProposeButton;
    }
}
