/*
 * Stops paging gestures when swipeEnabled is false by refusing both to intercept and to handle
 * touches, and reads the starting value from the swipeEnabled layout attribute.
 */
package com.eltevik.app.cobranca.shared.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.app.cobranca.R;

/**
 * A ViewPager whose swiping can be turned off (app:swipeEnabled="false" in the layout, or
 * setSwipeEnabled); pages then change only through setCurrentItem, e.g. from the tabs.
 */
public class CustomViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the attribute; a pager built in code starts with swiping on.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager);
        swipeEnabled = a.getBoolean(R.styleable.CustomViewPager_swipeEnabled, true);
        a.recycle();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, touches are left to the children, so controls inside the pages still
        // receive them.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so a drag does not move the page.
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
