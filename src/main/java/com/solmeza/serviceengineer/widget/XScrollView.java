/*
 * A ScrollView that reports scroll state to listeners as 0 idle, 1 dragging or 2 scrolling,
 * together with whether the bottom is reached, and that allows limited over-scroll past the top
 * and bottom. While not dragging, each vertical change posts a 20 ms check, which reports idle
 * once the position has stopped moving. overScrollBy replaces the usual vertical clamping with its
 * own per-edge enable flags and fixed distances.
 */
package com.solmeza.serviceengineer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    private int touchSlop;
    private OnScrollListener listener;
    /**
     * Both listener slots are notified the same way, listener first; setOnScrollListener fills
     * only this slot.
     */
    private OnScrollListener scrollListener;
    /**
     * These are pixel limits past each edge. They only take effect when the matching enable flag
     * is set and the over-scroll mode allows it.
     */
    private int topOverScrollDistance = 200, bottomOverScrollDistance = 200;
    private boolean topOverScrollEnable = false, bottomOverScrollEnable = false;

    public void setTopOverScrollEnable(boolean topOverScrollEnable) {
        this.topOverScrollEnable = topOverScrollEnable;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (dragging) {
            // State callbacks fire only on a real vertical change; a horizontal-only change still
            // reaches onScrolled below.
            if (t != oldt) {
                OnScrollListener listener = this.listener;
                if (listener != null)
                    listener.onScrollStateChanged(this, 1, isAtBottom());

                OnScrollListener innerlitener = this.scrollListener;
                if (innerlitener != null) {
                    innerlitener.onScrollStateChanged(this, 1, isAtBottom());
                }
            }
        } else {
            if (t != oldt) {
                OnScrollListener listener = this.listener;
                if (listener != null)
                    listener.onScrollStateChanged(this, 2, isAtBottom());

                OnScrollListener innerlitener = this.scrollListener;
                if (innerlitener != null) {
                    innerlitener.onScrollStateChanged(this, 2, isAtBottom());
                }
                // Each new change cancels the pending check and reposts it. Idle is therefore
                // reported 20 ms after the last change, and only if scrollY still equals
                // lastScrollY.
                lastScrollY = t;
                removeCallbacks(scrollStopRunnable);
                postDelayed(scrollStopRunnable, 20);
            }
        }

        // onScrolled fires on every call, whatever the dragging state and whether or not Y
        // changed.
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }

        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    private boolean dragging = false;
    private int lastScrollY = 0;
    private Runnable scrollStopRunnable = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY == XScrollView.this.getScrollY() && !dragging) {
                if (listener != null) {
                    listener.onScrollStateChanged(XScrollView.this, 0, isAtBottom());
                }

                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(XScrollView.this, 0, isAtBottom());
                }
            }
        }
    };

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        int overScrollMode = getOverScrollMode();

        final boolean canScrollHorizontal =
                computeHorizontalScrollRange() > computeHorizontalScrollExtent();
        final boolean canScrollVertical =
                computeVerticalScrollRange() > computeVerticalScrollExtent();

        final boolean overScrollHorizontal = overScrollMode == OVER_SCROLL_ALWAYS ||
                (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal);
        final boolean overScrollVertical = overScrollMode == OVER_SCROLL_ALWAYS ||
                (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical);

        int newScrollX = scrollX + deltaX;
        if (!overScrollHorizontal) {
            maxOverScrollX = 0;
        }

        int newScrollY = scrollY + deltaY;
        // With over-scroll off, the distances used for this call are set to 0, which keeps Y within
        // 0..scrollRangeY.
        int topDistance = topOverScrollDistance;
        int bottomDistance = bottomOverScrollDistance;
        // With over-scroll off, the second clamp below pins Y to 0..scrollRangeY even when the
        // enable flags are true.
        if (!overScrollVertical) {
            topDistance = 0;
            bottomDistance = 0;
        }

        // Clamp values if at the limits and record
        final int left = -maxOverScrollX;
        final int right = maxOverScrollX + scrollRangeX;
        final int top = -topDistance;
        final int bottom = bottomDistance + scrollRangeY;

        boolean clampedX = false;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }

        // First stage: the content edge is a hard stop for each side whose enable flag is false.
        boolean clampedY = false;
        if (newScrollY > scrollRangeY) {
            if (!bottomOverScrollEnable) {
                newScrollY = scrollRangeY;
                clampedY = true;
            }
        } else if (newScrollY < 0) {
            if (!topOverScrollEnable) {
                newScrollY = 0;
                clampedY = true;
            }
        }

        // Second stage: even on enabled sides, Y never goes more than the configured distance past
        // the edge.
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }

        // onOverScrolled applies the final position, and the return value tells the caller whether
        // either axis was clamped.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);

        return clampedX || clampedY;
    }

    public XScrollView(Context context) {
        super(context, null);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 是否滚动到底部
     *
     * @return true/false
     */
    private boolean isAtBottom() {
        // True when the visible bottom reaches the content height; for example, a range of 1500, a
        // height of 500 and a scrollY of 1000 give true, and bottom over-scroll keeps it true.
        return getScrollY() + getHeight() >= computeVerticalScrollRange();
    }

    public void setBottomOverScrollEnable(boolean bottomOverScrollEnable) {
        this.bottomOverScrollEnable = bottomOverScrollEnable;
    }

    public interface OnScrollListener {

        // scrollState: 0 idle, 1 dragging, 2 scrolling
        void onScrollStateChanged(ScrollView scrollView, int scrollState, boolean isAtBottom);

        void onScrolled(int l, int t, int oldl, int oldt);

    }

    /**
     * This replaces the single scrollListener slot; passing null stops notifications to that slot.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

}
