/*
 * A radio button whose tap flips its checked state both ways, so the user can clear a choice by
 * tapping the checked button again.
 */
package com.eltevik.app.cobranca.shared.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button that a second tap unchecks again (a plain RadioButton stays checked). In a
 * RadioGroupPlus the group then has no checked button.
 */
public class UncheckableRadioButton extends AppCompatRadioButton {

    public UncheckableRadioButton(Context context) {
        super(context);
    }

    public UncheckableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UncheckableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // CompoundButton's click handling calls toggle; RadioButton's own version only ever
        // checks, while this one also unchecks.
        setChecked(!isChecked());
    }
}
