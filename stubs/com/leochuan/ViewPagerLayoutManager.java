package com.leochuan;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the layout managers of com.github.leochuan (ViewPagerLayoutManager, not served
 * here): a horizontal list whose item nearest the middle is the current page; the listener hears
 * of scroll state changes and, through CenterSnapHelper, of the page that settles in the middle.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public OnPageChangeListener onPageChangeListener;

    public ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /** The adapter position of the item nearest the middle, or -1 without items. */
    public int getCurrentPosition() {
        View center = findCenterView();
        return center == null ? RecyclerView.NO_POSITION : getPosition(center);
    }

    View findCenterView() {
        int middle = getWidth() / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCenter(child) - middle);
            if (distance < nearestDistance) {
                nearest = child;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    int childCenter(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
