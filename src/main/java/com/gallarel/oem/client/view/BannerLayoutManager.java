/*
 * Lays out a RecyclerView's items as a carousel driven by one float, offset. onLayoutChildren
 * measures item 0 to get interval, applies any pending scrollToPosition and clamps offset unless
 * infinite; layoutItems then places and scales every item near the visible span. scrollBy shifts
 * offset and lays out again, using the scroll state that onScrollStateChanged records to decide
 * whether moveSpeed applies. currentPosition rounds offset to the nearest item and feeds both the
 * snap direction and the page-selected callback.
 */
package com.gallarel.oem.client.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A carousel: one row (orientation 0) or column of equal items, the current one centred and scaled
 * by centerScale, its neighbours peeking in at itemSpace. A drag moves the items at moveSpeed times
 * the finger; flings and snaps (PagerSnapHelper finds its target through the
 * ScrollVectorProvider) move them one to one. Infinite wraps the items around both ends.
 */
public class BannerLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /**
     * True only for RecyclerView.HORIZONTAL; any other orientation value gives a vertical
     * carousel.
     */
    private final boolean horizontal;
    private int itemSpace;
    private float centerScale = 1f;
    private float moveSpeed = 1f;
    private boolean infinite;
    private OnPageChangeListener onPageChangeListener;

    /** How far the items have moved from item 0 centred, in pixels along the orientation. */
    private float offset;
    /** Item size plus itemSpace: the distance between two item centres. */
    private int interval;
    /**
     * Set by scrollToPosition and used once by the next onLayoutChildren, which alone knows
     * interval.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Starts at NO_POSITION, so the first idle state always reports a selected page.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public BannerLayoutManager(Context context, int orientation) {
        horizontal = orientation == RecyclerView.HORIZONTAL;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        requestLayout();
    }

    /**
     * No requestLayout here, since moveSpeed only changes how later drags map to offset.
     */
    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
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
    public boolean canScrollHorizontally() {
        return horizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return !horizontal;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        // Every slot is spaced by item 0's size. For example, a 300 px wide item with itemSpace 20
        // gives interval 320.
        interval = (horizontal ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first)) + itemSpace;
        removeAndRecycleView(first, recycler);
        // A pending position becomes an exact offset: position 3 at interval 320 gives offset 960.
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = (float) pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // In finite mode offset stays within 0 and (count - 1) * interval, so item 0 and the last
        // item can reach the centre but not go past it.
        if (!infinite) {
            offset = Math.max(0, Math.min(maxOffset(), offset));
        }
        layoutItems(recycler);
    }

    private float maxOffset() {
        return (float) (getItemCount() - 1) * interval;
    }

    private int center() {
        return horizontal ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int center = center();
        // from and to cover the slots whose centres fall within center pixels either side of
        // offset, with one extra slot at each end. With offset 960, center 540 and interval 320,
        // from = floor(1.3125) - 1 = 0 and to = ceil(4.6875) + 1 = 6.
        int from = (int) Math.floor((offset - center) / interval) - 1;
        int to = (int) Math.ceil((offset + center) / interval) + 1;
        for (int i = from; i <= to; i++) {
            if (!infinite && (i < 0 || i >= count)) {
                continue;
            }
            // In infinite mode floorMod wraps the slot index: slot -1 with 5 items shows adapter
            // position 4.
            View child = recycler.getViewForPosition(Math.floorMod(i, count));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Slot i sits i * interval from slot 0, shifted by offset, so the slot equal to offset
            // / interval lands on the centre: i = 3, offset 960, interval 320, center 540 gives c
            // = 540.
            int c = Math.round(center + (float) i * interval - offset);
            if (horizontal) {
                int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
                layoutDecoratedWithMargins(child, c - w / 2, top, c - w / 2 + w, top + h);
            } else {
                int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2;
                layoutDecoratedWithMargins(child, left, c - h / 2, left + w, c - h / 2 + h);
            }
            // The scale runs from centerScale at the centre to 1 at one interval away and stays 1
            // beyond that. With centerScale 1.2 and an item half an interval off, the scale is 1.2
            // - 0.2 * 0.5 = 1.1.
            float scale = centerScale + (1f - centerScale) * Math.min(1f, Math.abs(c - center) / (float) interval);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // Views left in scrap were not placed this pass and are recycled; the list is copied
        // because recycling a scrapped view takes it out of that list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        // Only a finger drag is scaled. Flings and snapping move offset one to one, so a snap
        // still lands on a slot.
        float speed = scrollState == RecyclerView.SCROLL_STATE_DRAGGING ? moveSpeed : 1f;
        float move = delta * speed;
        float target = infinite ? offset + move : Math.max(0, Math.min(maxOffset(), offset + move));
        // If nothing was clamped, the whole delta is consumed. Otherwise the distance actually
        // moved is turned back into input pixels: offset 20, delta -100 and speed 0.5 clamp at 0,
        // giving round(-20 / 0.5) = -40, which tells RecyclerView that an edge was hit.
        int consumed = target - offset == move ? delta : Math.round((target - offset) / speed);
        offset = target;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    /** The adapter position of the item nearest the centre. */
    private int currentPosition() {
        // The interval check covers the time before the first layout. floorMod maps negative
        // infinite offsets: offset -320 at interval 320 with 5 items gives round(-1) = -1, which
        // becomes 4.
        return interval == 0 || getItemCount() == 0 ? 0 : Math.floorMod(Math.round(offset / interval), getItemCount());
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        // A unit vector only points the way: toward lower positions when the target is below the
        // current one, otherwise forward.
        int direction = targetPosition < currentPosition() ? -1 : 1;
        return horizontal ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public void onScrollStateChanged(int state) {
        scrollState = state;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        // onPageSelected fires only once scrolling is idle and only when the rounded position
        // differs from the one last reported.
        if (state == RecyclerView.SCROLL_STATE_IDLE && currentPosition() != selectedPosition) {
            selectedPosition = currentPosition();
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(selectedPosition);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }
}
