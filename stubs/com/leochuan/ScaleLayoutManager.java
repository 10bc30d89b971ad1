/*
 * Unlike the library's manager, whose Builder also sets the minimum scale, alpha and orientation,
 * this one only scales pages, down to a fixed 0.8 at a page or more from the middle.
 */
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.github.leochuan's ScaleLayoutManager (not served here): the pages of a
 * ViewPagerLayoutManager, itemSpace pixels apart, shrink towards 0.8 of their size as they move
 * one page away from the middle.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private static final float MIN_SCALE = 0.8f;

    private final int itemSpace;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context);
        this.itemSpace = itemSpace;
    }

    @Override
    public void calculateItemDecorationsForChild(View child, Rect outRect) {
        super.calculateItemDecorationsForChild(child, outRect);
        outRect.right += itemSpace;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        int middle = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = Math.max(1, getDecoratedMeasuredWidth(child));
            float offset = Math.min(1f, Math.abs(childCenter(child) - middle) / (float) width);
            float scale = 1f - (1f - MIN_SCALE) * offset;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
