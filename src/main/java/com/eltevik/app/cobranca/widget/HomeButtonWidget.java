/*
 * A FrameLayout that inflates the dashboard button layout into itself and keeps an action the
 * caller can replace. The click listener is given the widget itself, and callBack holds the action
 * set through setCallBack; a fresh widget's action does nothing.
 */
package com.eltevik.app.cobranca.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.eltevik.app.cobranca.R;

import app.databinding.TransactionItemBinding;
import app.navigation.SimulationClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One dashboard button: an icon over a title (widget_home_button, bound as TransactionItemBinding).
 * A tap runs callBack, which the adapter sets to the button's action.
 */
public class HomeButtonWidget extends FrameLayout {

    public final TransactionItemBinding binding;

    /**
     * Starts as a no-op returning Unit, so getCallBack never yields null unless null is set.
     */
    private Function0<Unit> callBack = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    };

    public HomeButtonWidget(Context context) {
        this(context, null);
    }

    public HomeButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToParent true the inflated layout becomes this widget's child; the binding is
        // final and ready once the constructor returns.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_home_button, this, true);
        setOnClickListener(new SimulationClickListener(this));
    }

    public Function0<Unit> getCallBack() {
        return callBack;
    }

    public void setCallBack(Function0<Unit> callBack) {
        this.callBack = callBack;
    }
}
