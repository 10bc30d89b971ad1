/*
 * Lays out a horizontal RecyclerView of 20 items, each 200 px wide, in a 1000 px list with a
 * LinearSnapHelper. It checks that SnapPageScrollListener reports, through its callback, the item
 * under the list's centre only when the scroll state turns idle, and only once per item. The test
 * calls onScrollStateChanged itself to mark each rest.
 */
package snap;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnapPageScrollListenerTest {
    @Test
    public void reportsTheSnappedItemOnceWhenTheListComesToRest() {
        Context context = ApplicationProvider.getApplicationContext();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // 20 items of 200 px give 4000 px of content.
        list.setAdapter(new FixedWidthAdapter(20, 200));
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(list);
        List<Integer> selected = new ArrayList<>();
        // Each report goes into selected through selected::add.
        SnapPageScrollListener listener = new SnapPageScrollListener(snapHelper, 2, selected::add);
        list.addOnScrollListener(listener);
        // Measuring and laying out at 1000 by 100 creates the children; without a layout no item
        // sits under the centre.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);

        // Scrolling alone reports nothing in this mode; at rest the item under the centre (x = 500) is reported.
        list.scrollBy(400, 0);
        assertEquals(0, selected.size());
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        // A second idle at the same position reports nothing more.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        // Now 1000 px are scrolled: the centre is over content x 1500, inside item 7 (1400 to
        // 1600).
        list.scrollBy(600, 0);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);

        assertEquals(List.of(4, 7), selected);
    }

    /**
     * Every view it makes is width px wide and as tall as the list; binding does nothing.
     */
    private static class FixedWidthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;
        private final int width;

        FixedWidthAdapter(int count, int width) {
            this.count = count;
            this.width = width;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = new View(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            // RecyclerView.ViewHolder is abstract, hence the empty subclass.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
