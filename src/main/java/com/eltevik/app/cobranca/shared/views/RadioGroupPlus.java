/*
 * Keeps at most one RadioButton checked among all descendants by remembering the checked button's
 * id. A hierarchy listener is set on this layout and on every nested layout that track reaches,
 * and it attaches one shared checked-change listener to each button as the button is added. That
 * listener and check() uncheck the previous button by its id. protectFromCheckedChange is raised
 * while this class changes check states itself, so the shared listener ignores the changes it
 * causes.
 */
package com.eltevik.app.cobranca.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth inside it (in rows, cards, nested layouts),
 * where android.widget.RadioGroup only sees its direct children. Checking one button unchecks the
 * one checked before; unchecking the checked button (UncheckableRadioButton) leaves none checked.
 */
public class RadioGroupPlus extends LinearLayout {

    /**
     * View.NO_ID when nothing is checked; otherwise the id of the tracked button last checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True while this class changes a button itself; the listener then returns at once instead of
     * updating checkedId in the middle of the change.
     */
    private boolean protectFromCheckedChange = false;

    private final CompoundButton.OnCheckedChangeListener childOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (protectFromCheckedChange) {
                        return;
                    }
                    if (isChecked) {
                        protectFromCheckedChange = true;
                        // The previous button is found by id through findViewById, which also
                        // searches nested layouts; if two buttons share an id, the first one found
                        // is used.
                        if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
                            setCheckedStateForView(checkedId, false);
                        }
                        protectFromCheckedChange = false;
                        // checkedId is set after the flag is lowered, so the unchecking above
                        // cannot reset it.
                        checkedId = buttonView.getId();
                    } else if (buttonView.getId() == checkedId) {
                        checkedId = View.NO_ID;
                    }
                }
            };

    private final ViewGroup.OnHierarchyChangeListener hierarchyChangeListener =
            new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    track(child);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // A removed button stops reporting its check changes to this group.
                    if (child instanceof RadioButton) {
                        ((RadioButton) child).setOnCheckedChangeListener(null);
                    }
                }
            };

    public RadioGroupPlus(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // vertical unless the layout says otherwise, as in RadioGroup
        if (attrs == null || attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
        setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    /** Watches a radio button, or every radio button inside a layout and what is added to it later. */
    private void track(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A button without an id gets a generated one, because checkedId and findViewById both
            // work by id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // A button added already checked takes over: if A is checked and a checked B is added,
            // A is unchecked and checkedId becomes B's id.
            if (button.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                protectFromCheckedChange = false;
                checkedId = button.getId();
            }
            // Any checked-change listener set on the button before it was added is replaced by the
            // shared one.
            button.setOnCheckedChangeListener(childOnCheckedChangeListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Nested layouts get the same hierarchy listener, so buttons added to them later are
            // tracked too; this replaces any hierarchy listener they already had.
            group.setOnHierarchyChangeListener(hierarchyChangeListener);
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i));
            }
        }
    }

    /** Checks the button with this id and unchecks the others; -1 unchecks all. */
    public void check(int id) {
        // Checking the id that is already checked does nothing, while check(-1) goes on to uncheck
        // the current button.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        // Both changes run under the flag, so the shared listener does not react, and checkedId is
        // then set directly.
        protectFromCheckedChange = true;
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        protectFromCheckedChange = false;
        // Set even when no button has that id; getCheckedRadioButtonId then reports an id that no
        // button holds.
        checkedId = id;
    }

    /** The id of the checked button, or -1 when none is checked. */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches this layout's whole subtree, which is how nested buttons are
        // reached.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }
}
