// Stand-in for leochuan's ViewPagerLayoutManager: a one-row (or one-column) carousel LayoutManager that centres the current page, can loop forever, snaps with a PagerSnapHelper and reports page changes.
package com.leochuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    protected final Context context;
    protected final int orientation;
    protected int itemSpace;
    /** Size of an item along the scroll axis, measured from the first item. */
    protected int mDecoratedMeasurement;

    private boolean infinite;
    private OnPageChangeListener onPageChangeListener;
    /** Scroll distance in px: page i is centred when offset == i * interval. */
    private float offset;
    private float interval = 1f;
    private int selected;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private PagerSnapHelper snapHelper;

    protected ViewPagerLayoutManager(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    /** Distance between the centres of neighbouring items. */
    protected float setInterval() {
        return mDecoratedMeasurement + itemSpace;
    }

    /** Styles an item whose centre lies targetOffset px past the centre line (negative: before it). */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    /** true: the last item is followed by the first again, in both directions. */
    public void setInfinite(boolean enable) {
        if (infinite == enable) return;
        infinite = enable;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Unlike leochuan's library, this stub attaches a PagerSnapHelper itself whenever the
        // RecyclerView has no fling listener yet; there the app attaches a CenterSnapHelper or
        // PageSnapHelper on its own. A snap helper the app attaches first keeps its place, because
        // this check then sees a fling listener.
        if (snapHelper == null && view.getOnFlingListener() == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
        selected = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (state.isPreLayout()) return;
        detachAndScrapAttachedViews(recycler);
        View sample = recycler.getViewForPosition(0);
        measureChildWithMargins(sample, 0, 0);
        mDecoratedMeasurement = orientation == HORIZONTAL
                ? getDecoratedMeasuredWidth(sample) : getDecoratedMeasuredHeight(sample);
        recycler.recycleView(sample);
        float oldInterval = interval;
        interval = Math.max(1f, setInterval());
        offset = offset / oldInterval * interval; // stay on the same page if the item size changed
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = offsetFor(pendingPosition);
            pendingPosition = RecyclerView.NO_POSITION;
        }
        if (!infinite) offset = Math.max(0f, Math.min(offset, (getItemCount() - 1) * interval));
        layoutItems(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        pendingPosition = position;
        requestLayout();
        if (position != selected) {
            selected = position;
            if (onPageChangeListener != null) onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) return;
        int distance = Math.round(offsetFor(position) - offset);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int current = currentPosition();
            if (current != selected) {
                selected = current;
                if (onPageChangeListener != null) onPageChangeListener.onPageSelected(current);
            }
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) return 0;
        float target = offset + delta;
        if (!infinite) target = Math.max(0f, Math.min(target, (getItemCount() - 1) * interval));
        int consumed = (int) (target - offset);
        offset += consumed;
        layoutItems(recycler);
        return consumed;
    }

    private int currentPosition() {
        int count = getItemCount();
        if (count == 0) return 0;
        int page = Math.round(offset / interval);
        return infinite ? Math.floorMod(page, count) : Math.max(0, Math.min(page, count - 1));
    }

    /** The offset that centres adapter position; in an infinite loop, the nearest such offset. */
    private float offsetFor(int position) {
        if (!infinite) return position * interval;
        int count = getItemCount();
        int page = Math.round(offset / interval);
        int delta = position - Math.floorMod(page, count);
        if (delta > count / 2) delta -= count;
        if (delta < -count / 2) delta += count;
        return (page + delta) * interval;
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        int count = getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        boolean horizontal = orientation == HORIZONTAL;
        float space = horizontal ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        float crossSpace = horizontal ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        float reach = (space + mDecoratedMeasurement) / 2f; // farthest centre distance still on screen
        int first = (int) Math.ceil((offset - reach) / interval);
        int last = (int) Math.floor((offset + reach) / interval);
        if (!infinite) {
            first = Math.max(first, 0);
            last = Math.min(last, count - 1);
        }
        // Farthest first, so the centred item is added last and drawn on top.
        List<Integer> pages = new ArrayList<>();
        for (int i = first; i <= last; i++) pages.add(i);
        pages.sort((a, b) -> Float.compare(Math.abs(b * interval - offset), Math.abs(a * interval - offset)));
        for (int page : pages) {
            View view = recycler.getViewForPosition(Math.floorMod(page, count));
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            float target = page * interval - offset;
            int left;
            int top;
            if (horizontal) {
                left = getPaddingLeft() + Math.round((space - w) / 2f + target);
                top = getPaddingTop() + Math.round((crossSpace - h) / 2f);
            } else {
                left = getPaddingLeft() + Math.round((crossSpace - w) / 2f);
                top = getPaddingTop() + Math.round((space - h) / 2f + target);
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            setItemViewProperty(view, target);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
