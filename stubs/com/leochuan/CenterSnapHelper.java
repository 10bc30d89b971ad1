/*
 * Unlike the library's helper, which turns a fling into a scroll to a target page, onFling here
 * declines. The RecyclerView then flings freely, and the page nearest the middle is centred
 * horizontally only after scrolling stops.
 */
package com.leochuan;

import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.github.leochuan's CenterSnapHelper (not served here): when a
 * ViewPagerLayoutManager list stops scrolling it moves the item nearest the middle into the
 * middle, and once an item rests there it reports that page as selected.
 */
public class CenterSnapHelper extends RecyclerView.OnFlingListener {

    public RecyclerView mRecyclerView;
    public Scroller mGravityScroller;

    public final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof ViewPagerLayoutManager) {
                ViewPagerLayoutManager manager = (ViewPagerLayoutManager) layoutManager;
                snapToCenterView(manager, manager.onPageChangeListener);
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager) {
            if (recyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            recyclerView.addOnScrollListener(mScrollListener);
            recyclerView.setOnFlingListener(this);
            mGravityScroller = new Scroller(recyclerView.getContext());
            ViewPagerLayoutManager manager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
            snapToCenterView(manager, manager.onPageChangeListener);
        }
    }

    /** A fling runs as usual; the snap follows when the list comes to rest. */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        return false;
    }

    public void snapToCenterView(ViewPagerLayoutManager layoutManager,
                                 ViewPagerLayoutManager.OnPageChangeListener listener) {
        View center = layoutManager.findCenterView();
        if (center == null || mRecyclerView == null) {
            return;
        }
        int dx = layoutManager.childCenter(center) - layoutManager.getWidth() / 2;
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        } else if (listener != null) {
            listener.onPageSelected(layoutManager.getPosition(center));
        }
    }
}
